package com.galtenia.tapp.ui.driver.departure;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import com.galtenia.tapp.R;

/**
 * 路线规划: the route between a goods source's start and end points. The map SDK is not part of
 * the build, so the screen shows the two points it was given.
 */
public class RoutePlanActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbarTitle.setText("路线规划");
        TextView route = (TextView) findViewById(R.id.tv_route_points);
        route.setText("起点：" + getIntent().getStringExtra("slatitude") + "," + getIntent().getStringExtra("slongitude")
                + "\n终点：" + getIntent().getStringExtra("elatitude") + "," + getIntent().getStringExtra("elongitude"));
    }
}
