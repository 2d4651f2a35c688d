package com.galtenia.tapp.refactor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.PublicUtils;
import com.galtenia.tapp.core.widget.AddressPickerView;

import org.apache.commons.lang.StringUtils;

public class PopupWindowUtil {

    private PopupWindowUtil() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * 地址选择器
     *
     * @param context
     * @param listener
     */
    public static void showAddressPicker(Context context, OnPopupWindowSureListener listener) {
        View contentView =  LayoutInflater.from(context).inflate(R.layout.pop_address_picker, null, false);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AddressPickerView addressPickerView = contentView.findViewById(R.id.apvAddress);
        // Passes the combined ID and the address text to the listener, which may be null. Then the
        // popup closes, and the dismiss listener restores the window alpha.
        addressPickerView.setOnAddressPickerSure((provinceId, cityId, districtId, address) -> {
            if (listener != null) {
                listener.onSureClick(builderString(provinceId, cityId, districtId), address);
            }
            popupWindow.dismiss();
        });

        // A non-null background lets the focusable popup close on an outside touch or the back key
        // on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the window to 50%. The dismiss listener below sets it back to 1, so every way of
        // closing the popup restores it.
        PublicUtils.setBackgroundAlpha(0.5f, context);
        popupWindow.setFocusable(true);
        // Touches on the content root that no child consumes close the popup.
        contentView.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return true;
        });
        popupWindow.setOnDismissListener(() -> PublicUtils.setBackgroundAlpha(1f, context));
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /**
     * Builds the address ID from the three IDs, checked in this order. With P, C and D standing
     * for the IDs: C equals D and differs from a non-empty P gives "P-D". P equal to C with an
     * empty D gives "P". Empty P and C gives D alone. All three equal gives "P". Anything else
     * gives "C-D".
     */
    private static String builderString(String provinceId, String cityId, String districtId) {
        if (TextUtils.equals(cityId, districtId) && StringUtils.isNotEmpty(provinceId) && !TextUtils.equals(cityId, provinceId)) {
            return provinceId + "-" + districtId;
        } else if (TextUtils.equals(provinceId, cityId) && TextUtils.isEmpty(districtId)) {
            return provinceId;
        } else if (TextUtils.isEmpty(cityId) && TextUtils.isEmpty(provinceId)) {
            return districtId;
        } else if (TextUtils.equals(cityId, districtId) && TextUtils.equals(provinceId, districtId)) {
            return provinceId;
        }
        return cityId + "-" + districtId;
    }

    public interface OnPopupWindowSureListener {
        void onSureClick(String addressID, String address);

    }
}
