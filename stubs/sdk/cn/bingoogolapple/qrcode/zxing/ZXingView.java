// Stand-in for BGAQRCode's ZXingView (cn.bingoogolapple.qrcode), which no registry serves: the ZXing
// flavour of the scanner view (see QRCodeView: no camera in this stand-in).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
