/*
 * Shows a bottom-anchored keyboard dialog for entering a vehicle license plate and passes the
 * result to a LicensePlateClickListener on confirm. The text being built lives in the single field
 * licenseplate; both inner click listeners rewrite it and copy it into tv_licenseplate after each
 * change. Input runs in two stages: a province panel whose keys replace the whole plate with the
 * key's label, then a letter-and-digit panel whose keys append characters up to eight in total.
 * Deleting the last character switches back to the province panel. Confirm validates through
 * PublicToolClass, choosing the ordinary or the trailer check by typeG, and calls the listener and
 * dismisses only when that check passes, or in trailer mode when the plate is empty.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.core.R;
import com.galtenia.tapp.core.clickListener.LicensePlateClickListener;
import com.galtenia.tapp.core.utils.PublicToolClass;

/**
 * Bottom-sheet style plate keyboard. Every key is a TextView whose displayed label is the
 * character it contributes, so changing a label in the layout changes what gets typed.
 */
public class LicensePlateDiaglog extends Dialog {

    /**
     * Receives the final plate string on a successful confirm. It is called at most once per
     * confirm tap, right before dismiss, and is not called on cancel or on an outside tap.
     */
    private LicensePlateClickListener licensePlateClickListener;

    /**
     * provincelayout and licenswplatelayout are the two key panels, and the code keeps exactly one
     * of them visible at a time. lin_delete1 is the delete key on the province panel and
     * lin_delete is the delete key on the letter/digit panel.
     */
    private LinearLayout provincelayout, licenswplatelayout, lin_delete1, lin_delete;
    /**
     * tv_licenseplate mirrors licenseplate; every branch that changes the string sets it again
     * right away, so the display never lags the stored value.
     */
    private TextView tv_licenseplate, tv_cancel, tv_confirm;

    /**
     * Thirty-three province keys. Tapping any of them replaces the whole plate with that key's
     * label.
     */
    private TextView tv_province1, tv_province2, tv_province3, tv_province4, tv_province5, tv_province6, tv_province7, tv_province8, tv_province9,
            tv_province10, tv_province11, tv_province12, tv_province13, tv_province14, tv_province15, tv_province16, tv_province17,
            tv_province18, tv_province19, tv_province20, tv_province21, tv_province22, tv_province23, tv_province24, tv_province25,
            tv_province26, tv_province27, tv_province28, tv_province29, tv_province30, tv_province31, tv_province32, tv_province33;

    private TextView tv_A, tv_B, tv_C, tv_D, tv_E, tv_F, tv_G, tv_H, tv_J, tv_K,
            tv_L, tv_M, tv_N, tv_P, tv_Q, tv_R, tv_S, tv_T, tv_U, tv_V,
            tv_W, tv_X, tv_Y, tv_Z;
    /**
     * tv_0 to tv_9 are the digit keys. tv_10 is bound to the view with id tv_gua and is the
     * trailer key, which is active only when typeG is 1.
     */
    private TextView tv_0, tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9, tv_10;

    /**
     * Current plate text and the single source of truth for the dialog. It starts empty unless the
     * second constructor supplies an initial value. Its length decides which panel is shown and
     * whether append keys still accept input.
     */
    private String licenseplate = "";

    /**
     * 0 selects the ordinary plate check on confirm. Any other value selects the trailer path, but
     * only the value 1 enables the trailer key.
     */
    private int typeG = 0;
    /**
     * Kept so confirm can show toasts; the Dialog's own context is not used for them.
     */
    private Context context;

    /**
     * Opens with an empty plate in ordinary mode. The order matters: setContentView must run
     * before initView, because initView's findViewById calls would return null without the layout
     * and the later setOnClickListener calls would then fail.
     */
    public LicensePlateDiaglog(Context context, LicensePlateClickListener licensePlateClickListener) {
        super(context, R.style.dialogs);
        setContentView(R.layout.licenseplatediaglog);
        this.context = context;
        this.licensePlateClickListener = licensePlateClickListener;
        setProperty();
        // Tapping outside the dialog cancels it without calling the listener, the same as
        // tv_cancel.
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Opens pre-filled for editing. initView runs only after typeG and licenseplate are assigned
     * because it reads both: typeG decides the trailer key state and the length of licenseplate
     * decides the starting panel.
     */
    public LicensePlateDiaglog(Context context, LicensePlateClickListener licensePlateClickListener, int typeG, String licenseplate) {
        super(context, R.style.dialogs);
        setContentView(R.layout.licenseplatediaglog);
        this.context = context;
        this.licensePlateClickListener = licensePlateClickListener;
        setProperty();
        setCanceledOnTouchOutside(true);
        this.typeG = typeG; // 非 0 时按挂车车牌校验
        // The value is used as given. initView calls length() on it, so callers must pass a
        // non-null string, for example an empty string for no plate.
        this.licenseplate = licenseplate;
        initView();
    }

    /**
     * 设置对话框的属性
     */
    private void setProperty() {
        // getWindow() is valid here because the Dialog already exists after super(). Changes to
        // its attributes take effect only when written back with setAttributes below.
        Window window = getWindow();
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);

        // 设置对话框的宽度和高度，此处设为充满屏幕宽度
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width combined with BOTTOM gravity makes the keyboard span the bottom edge
        // like a soft keyboard.
        params.width = LayoutParams.MATCH_PARENT;
        // Height follows content, so the dialog grows or shrinks as the two panels, which may
        // differ in size, swap visibility.
        params.height = LayoutParams.WRAP_CONTENT;

        // Writes the modified params back to the window; without this call the width and height
        // changes would have no effect.
        window.setAttributes(params);
    }

    /**
     * Binds every key view and wires it to one of two shared listeners. Province keys,
     * lin_delete1, cancel and confirm go to NyProvinceOnClickListener; letters, digits, the
     * trailer key and lin_delete go to NylicenswplateOnClickListener. It also sets the trailer key
     * state and picks the starting panel from the current plate.
     */
    private void initView() {
        provincelayout = findViewById(R.id.provincelayout);
        licenswplatelayout = findViewById(R.id.licenswplatelayout);
        lin_delete1 = findViewById(R.id.lin_delete1);
        lin_delete = findViewById(R.id.lin_delete);

        tv_licenseplate = findViewById(R.id.tv_licenseplate);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        tv_province1 = findViewById(R.id.tv_province1);
        tv_province2 = findViewById(R.id.tv_province2);
        tv_province3 = findViewById(R.id.tv_province3);
        tv_province4 = findViewById(R.id.tv_province4);
        tv_province5 = findViewById(R.id.tv_province5);
        tv_province6 = findViewById(R.id.tv_province6);
        tv_province7 = findViewById(R.id.tv_province7);
        tv_province8 = findViewById(R.id.tv_province8);
        tv_province9 = findViewById(R.id.tv_province9);
        tv_province10 = findViewById(R.id.tv_province10);
        tv_province11 = findViewById(R.id.tv_province11);
        tv_province12 = findViewById(R.id.tv_province12);
        tv_province13 = findViewById(R.id.tv_province13);
        tv_province14 = findViewById(R.id.tv_province14);
        tv_province15 = findViewById(R.id.tv_province15);
        tv_province16 = findViewById(R.id.tv_province16);
        tv_province17 = findViewById(R.id.tv_province17);
        tv_province18 = findViewById(R.id.tv_province18);
        tv_province19 = findViewById(R.id.tv_province19);
        tv_province20 = findViewById(R.id.tv_province20);
        tv_province21 = findViewById(R.id.tv_province21);
        tv_province22 = findViewById(R.id.tv_province22);
        tv_province23 = findViewById(R.id.tv_province23);
        tv_province24 = findViewById(R.id.tv_province24);
        tv_province25 = findViewById(R.id.tv_province25);
        tv_province26 = findViewById(R.id.tv_province26);
        tv_province27 = findViewById(R.id.tv_province27);
        tv_province28 = findViewById(R.id.tv_province28);
        tv_province29 = findViewById(R.id.tv_province29);
        tv_province30 = findViewById(R.id.tv_province30);
        tv_province31 = findViewById(R.id.tv_province31);
        tv_province32 = findViewById(R.id.tv_province32);
        tv_province33 = findViewById(R.id.tv_province33);
        // A single listener instance serves all of these keys and tells them apart by view id, so
        // a new key needs both a setOnClickListener call here and a matching id branch in onClick.
        NyProvinceOnClickListener nyProvinceOnClickListener = new NyProvinceOnClickListener();
        // Cancel and confirm are routed to the province listener even though they stay on screen
        // while the letter panel is shown; confirm reads the shared licenseplate, so it sees
        // whatever either panel has entered.
        tv_cancel.setOnClickListener(nyProvinceOnClickListener);
        tv_confirm.setOnClickListener(nyProvinceOnClickListener);
        tv_province1.setOnClickListener(nyProvinceOnClickListener);
        tv_province2.setOnClickListener(nyProvinceOnClickListener);
        tv_province3.setOnClickListener(nyProvinceOnClickListener);
        tv_province4.setOnClickListener(nyProvinceOnClickListener);
        tv_province5.setOnClickListener(nyProvinceOnClickListener);
        tv_province6.setOnClickListener(nyProvinceOnClickListener);
        tv_province7.setOnClickListener(nyProvinceOnClickListener);
        tv_province8.setOnClickListener(nyProvinceOnClickListener);
        tv_province9.setOnClickListener(nyProvinceOnClickListener);
        tv_province10.setOnClickListener(nyProvinceOnClickListener);
        tv_province11.setOnClickListener(nyProvinceOnClickListener);
        tv_province12.setOnClickListener(nyProvinceOnClickListener);
        tv_province13.setOnClickListener(nyProvinceOnClickListener);
        tv_province14.setOnClickListener(nyProvinceOnClickListener);
        tv_province15.setOnClickListener(nyProvinceOnClickListener);
        tv_province16.setOnClickListener(nyProvinceOnClickListener);
        tv_province17.setOnClickListener(nyProvinceOnClickListener);
        tv_province18.setOnClickListener(nyProvinceOnClickListener);
        tv_province19.setOnClickListener(nyProvinceOnClickListener);
        tv_province20.setOnClickListener(nyProvinceOnClickListener);
        tv_province21.setOnClickListener(nyProvinceOnClickListener);
        tv_province22.setOnClickListener(nyProvinceOnClickListener);
        tv_province23.setOnClickListener(nyProvinceOnClickListener);
        tv_province24.setOnClickListener(nyProvinceOnClickListener);
        tv_province25.setOnClickListener(nyProvinceOnClickListener);
        tv_province26.setOnClickListener(nyProvinceOnClickListener);
        tv_province27.setOnClickListener(nyProvinceOnClickListener);
        tv_province28.setOnClickListener(nyProvinceOnClickListener);
        tv_province29.setOnClickListener(nyProvinceOnClickListener);
        tv_province30.setOnClickListener(nyProvinceOnClickListener);
        tv_province31.setOnClickListener(nyProvinceOnClickListener);
        tv_province32.setOnClickListener(nyProvinceOnClickListener);
        tv_province33.setOnClickListener(nyProvinceOnClickListener);
        // Delete on the province panel clears the whole plate, not one character.
        lin_delete1.setOnClickListener(nyProvinceOnClickListener);


        // Letter and digit keys are looked up only here, after the province wiring. All lookups
        // still finish before any listener can fire, because clicks cannot reach the dialog until
        // it is shown.
        tv_A = findViewById(R.id.tv_A);
        tv_B = findViewById(R.id.tv_B);
        tv_C = findViewById(R.id.tv_C);
        tv_D = findViewById(R.id.tv_D);
        tv_E = findViewById(R.id.tv_E);
        tv_F = findViewById(R.id.tv_F);
        tv_G = findViewById(R.id.tv_G);
        tv_H = findViewById(R.id.tv_H);
        tv_J = findViewById(R.id.tv_J);
        tv_K = findViewById(R.id.tv_K);
        tv_L = findViewById(R.id.tv_L);
        tv_M = findViewById(R.id.tv_M);
        tv_N = findViewById(R.id.tv_N);
        tv_P = findViewById(R.id.tv_P);
        tv_Q = findViewById(R.id.tv_Q);
        tv_R = findViewById(R.id.tv_R);
        tv_S = findViewById(R.id.tv_S);
        tv_T = findViewById(R.id.tv_T);
        tv_U = findViewById(R.id.tv_U);
        tv_V = findViewById(R.id.tv_V);
        tv_W = findViewById(R.id.tv_W);
        tv_X = findViewById(R.id.tv_X);
        tv_Y = findViewById(R.id.tv_Y);
        tv_Z = findViewById(R.id.tv_Z);
        tv_0 = findViewById(R.id.tv_0);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);
        tv_7 = findViewById(R.id.tv_7);
        tv_8 = findViewById(R.id.tv_8);
        tv_9 = findViewById(R.id.tv_9);
        // The field name tv_10 and the id tv_gua refer to the same view, so onClick matches the id
        // R.id.tv_gua but reads the text of tv_10.
        tv_10 = findViewById(R.id.tv_gua);
        // Only typeG == 1 turns the trailer key on. For other values its label is blank and it is
        // disabled; a disabled view does not deliver clicks, and even if it did, trimming an empty
        // label would append nothing.
        if (typeG == 1) {
            tv_10.setText("挂");
            tv_10.setEnabled(true);
        } else {
            tv_10.setText("");
            tv_10.setEnabled(false);
        }

        // Shows the initial plate before any key is pressed, so a plate passed to the second
        // constructor appears at once.
        tv_licenseplate.setText(licenseplate);
        // A plate of two or more characters is treated as already having its province and opens on
        // the letter/digit panel. An empty or one-character plate opens on the province panel;
        // there the first province tap replaces that single character instead of appending to it.
        // For example, passing "AB12" opens the letter panel, while passing "A" opens the province
        // panel.
        if (licenseplate.length() > 1) {
            provincelayout.setVisibility(View.GONE);
            licenswplatelayout.setVisibility(View.VISIBLE);
        } else {
            provincelayout.setVisibility(View.VISIBLE);
            licenswplatelayout.setVisibility(View.GONE);
        }

        // Second shared listener, for every key that appends to or trims the plate one character
        // at a time.
        NylicenswplateOnClickListener nylicenswplateOnClickListener = new NylicenswplateOnClickListener();
        tv_A.setOnClickListener(nylicenswplateOnClickListener);
        tv_B.setOnClickListener(nylicenswplateOnClickListener);
        tv_C.setOnClickListener(nylicenswplateOnClickListener);
        tv_D.setOnClickListener(nylicenswplateOnClickListener);
        tv_E.setOnClickListener(nylicenswplateOnClickListener);
        tv_F.setOnClickListener(nylicenswplateOnClickListener);
        tv_G.setOnClickListener(nylicenswplateOnClickListener);
        tv_H.setOnClickListener(nylicenswplateOnClickListener);
        tv_J.setOnClickListener(nylicenswplateOnClickListener);
        tv_K.setOnClickListener(nylicenswplateOnClickListener);
        tv_L.setOnClickListener(nylicenswplateOnClickListener);
        tv_M.setOnClickListener(nylicenswplateOnClickListener);
        tv_N.setOnClickListener(nylicenswplateOnClickListener);
        tv_P.setOnClickListener(nylicenswplateOnClickListener);
        tv_Q.setOnClickListener(nylicenswplateOnClickListener);
        tv_R.setOnClickListener(nylicenswplateOnClickListener);
        tv_S.setOnClickListener(nylicenswplateOnClickListener);
        tv_T.setOnClickListener(nylicenswplateOnClickListener);
        tv_U.setOnClickListener(nylicenswplateOnClickListener);
        tv_V.setOnClickListener(nylicenswplateOnClickListener);
        tv_W.setOnClickListener(nylicenswplateOnClickListener);
        tv_X.setOnClickListener(nylicenswplateOnClickListener);
        tv_Y.setOnClickListener(nylicenswplateOnClickListener);
        tv_Z.setOnClickListener(nylicenswplateOnClickListener);
        tv_0.setOnClickListener(nylicenswplateOnClickListener);
        tv_1.setOnClickListener(nylicenswplateOnClickListener);
        tv_2.setOnClickListener(nylicenswplateOnClickListener);
        tv_3.setOnClickListener(nylicenswplateOnClickListener);
        tv_4.setOnClickListener(nylicenswplateOnClickListener);
        tv_5.setOnClickListener(nylicenswplateOnClickListener);
        tv_6.setOnClickListener(nylicenswplateOnClickListener);
        tv_7.setOnClickListener(nylicenswplateOnClickListener);
        tv_8.setOnClickListener(nylicenswplateOnClickListener);
        tv_9.setOnClickListener(nylicenswplateOnClickListener);
        tv_10.setOnClickListener(nylicenswplateOnClickListener);
        // lin_delete removes one character at a time, unlike lin_delete1 on the province panel.
        lin_delete.setOnClickListener(nylicenswplateOnClickListener);

    }

    /**
     * Handles province selection, full clear, cancel and confirm. It dispatches on v.getId()
     * through an if-else chain, so the first matching id wins and an unknown id does nothing.
     */
    class NyProvinceOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The id is compared against R.id values with if-else rather than a switch, which
            // keeps working when resource ids are not compile-time constants, as in library
            // modules.
            int id = v.getId();
            // Each province branch follows the same four steps: hide the province panel, show the
            // letter panel, replace licenseplate with the key's trimmed label, and refresh the
            // display. The plate is replaced, not appended, so choosing a second province after
            // going back simply swaps the prefix.
            if (id == R.id.tv_province1) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                // trim() drops any surrounding whitespace in the layout label, so the plate holds
                // only the visible character or characters.
                licenseplate = tv_province1.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province2) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province2.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province3) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province3.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province4) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province4.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province5) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province5.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province6) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province6.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province7) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province7.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province8) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province8.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province9) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province9.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province10) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province10.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province11) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province11.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province12) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province12.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province13) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province13.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province14) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province14.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province15) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province15.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province16) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province16.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province17) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province17.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province18) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province18.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province19) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province19.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province20) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province20.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province21) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province21.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province22) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province22.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province23) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province23.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province24) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province24.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province25) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province25.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province26) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province26.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province27) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province27.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province28) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province28.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province29) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province29.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province30) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province30.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province31) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province31.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province32) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province32.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_province33) {
                provincelayout.setVisibility(View.GONE);
                licenswplatelayout.setVisibility(View.VISIBLE);
                licenseplate = tv_province33.getText().toString().trim();
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.lin_delete1) {
                licenseplate = "";
                tv_licenseplate.setText(licenseplate);
            } else if (id == R.id.tv_cancel) {
                dismiss();
            } else if (id == R.id.tv_confirm) {
                // Ordinary mode: the plate must pass PublicToolClass.isCarnumberNO, and an empty
                // plate gets no special case, so it reaches that check as well.
                if (typeG == 0) {
                    if (PublicToolClass.isCarnumberNO(licenseplate)) {
                        licensePlateClickListener.LicensePlateClickListener(licenseplate);
                        dismiss();
                    } else {
                        // A long toast is shown and the dialog stays open; nothing is sent to the
                        // listener.
                        Toast.makeText(context, "请输入正确的车牌号", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Any non-zero typeG: an empty plate is accepted without validation and
                    // delivered as an empty string, which lets the caller clear a previously set
                    // trailer plate.
                    if (TextUtils.isEmpty(licenseplate)) {
                        licensePlateClickListener.LicensePlateClickListener(licenseplate);
                        dismiss();
                    } else {
                        // A non-empty plate in trailer mode must pass
                        // PublicToolClass.isCarnumberNOG instead of the ordinary check; otherwise
                        // a trailer-specific toast is shown and the dialog stays open.
                        if (PublicToolClass.isCarnumberNOG(licenseplate)) {
                            licensePlateClickListener.LicensePlateClickListener(licenseplate);
                            dismiss();
                        } else {
                            Toast.makeText(context, "请输入正确的挂车车牌号", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the letter, digit and trailer keys, which append one label each, and lin_delete,
     * which removes the last character and returns to the province panel once the plate is empty.
     */
    class NylicenswplateOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // As in the province listener, the key is identified by id, and the appended text is
            // read from the matching field.
            int id = v.getId();
            // Each append branch is guarded by the same length limit and concatenates the trimmed
            // label, so keys whose labels are longer than one character would still be appended
            // whole.
            if (id == R.id.tv_A) {
                // Caps the plate at eight characters: at a length of seven one more key is
                // accepted and the length becomes eight, after which every further append key is
                // ignored without any message. Province text counts toward the eight.
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_A.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_B) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_B.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_C) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_C.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_D) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_D.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_E) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_E.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_F) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_F.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_G) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_G.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_H) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_H.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_J) {
                if (licenseplate.length() < 8) {
                    // The call chain is split across two lines but is the same append as every
                    // other branch.
                    licenseplate = licenseplate + tv_J
                            .getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_K) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_K.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_L) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_L.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_M) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_M.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_N) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_N.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_P) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_P.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_Q) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_Q.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_R) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_R.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_S) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_S.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_T) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_T.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_U) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_U.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_V) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_V.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_W) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_W.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_X) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_X.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_Y) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_Y.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_Z) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_Z.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_0) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_0.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_1) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_1.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_2) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_2.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_3) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_3.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_4) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_4
                            .getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_5) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_5.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_6) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_6.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_7) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_7.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_8) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_8.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_9) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_9.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.tv_gua) {
                if (licenseplate.length() < 8) {
                    licenseplate = licenseplate + tv_10.getText().toString().trim();
                    tv_licenseplate.setText(licenseplate);
                }
            } else if (id == R.id.lin_delete) {
                // Removes only the last character: for example "AB12" becomes "AB1" and the letter
                // panel stays visible.
                if (licenseplate.length() > 1) {
                    licenseplate = licenseplate.substring(0, licenseplate.length() - 1);
                    tv_licenseplate.setText(licenseplate);
                } else if (licenseplate.length() == 1) {
                    licenseplate = "";
                    tv_licenseplate.setText(licenseplate);
                }

                // Runs after the trim, so it catches both the case where the last character was
                // just removed and the case where the plate was already empty. Either way, the
                // user is sent back to choose a province.
                if (licenseplate.length() < 1) {
                    provincelayout.setVisibility(View.VISIBLE);
                    licenswplatelayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
