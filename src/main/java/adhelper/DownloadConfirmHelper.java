package adhelper;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/** Asks the user before an ad starts an app download, when the custom confirm is on. */
public class DownloadConfirmHelper {
    public static boolean customConfirmEnabled = false;

    public static DownloadConfirmListener confirmListener = (activity, infoUrl, confirm) ->
            new AlertDialog.Builder(activity)
                    .setMessage("确认下载应用？\n" + infoUrl)
                    .setPositiveButton("下载", (dialog, which) -> confirm.run())
                    .setNegativeButton("取消", null)
                    .show();
}
