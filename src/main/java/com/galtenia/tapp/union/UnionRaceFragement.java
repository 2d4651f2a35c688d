/*
 * Shows a union's vote page in a WebView, with a progress bar that is hidden once a page finishes
 * loading. The union arrives as a Parcelable argument from newInstance. The views are bound in
 * onCreateView and unbound in onDestroyView.
 */
package com.galtenia.tapp.union;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.retroapi.UnionListNewApi;

/**
 * The union's vote page: loads the union's voteurl in a web view, with a spinner until it is
 * loaded.
 */
public class UnionRaceFragement extends Fragment {
    @BindView(R.id.union_race_webview)
    WebView webView;
    @BindView(R.id.union_race_waiting)
    ProgressBar progressBar;
    private Unbinder unbinder;

    public static UnionRaceFragement newInstance(UnionListNewApi.Union union) {
        UnionRaceFragement fragment = new UnionRaceFragement();
        Bundle bundle = new Bundle();
        bundle.putParcelable("union", union);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.union_race, container, false);
        unbinder = ButterKnife.bind(this, view);
        UnionListNewApi.Union union = getArguments().getParcelable("union");
        // The client is set before loadUrl so that the first page's finish event is not missed.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every page finishes loading. The bar is only ever hidden here
                // and is never shown again.
                progressBar.setVisibility(View.GONE);
            }
        });
        // With no union or no voteurl, nothing is loaded and onPageFinished never fires, so the
        // spinner stays visible.
        if (union != null && union.voteurl != null) {
            webView.loadUrl(union.voteurl);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, webView and progressBar are null.
        unbinder.unbind();
    }
}
