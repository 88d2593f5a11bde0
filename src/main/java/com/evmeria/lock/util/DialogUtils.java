package com.evmeria.lock.util;

import android.app.Activity;
import android.content.Context;

import com.evmeria.lock.ui.dialog.ChoiceCallback;
import com.evmeria.lock.ui.dialog.ConfirmDialog;
import com.evmeria.lock.ui.dialog.InfoDialog;
import com.evmeria.lock.ui.dialog.LoadingDialog;
import com.evmeria.lock.view.DialogCallback;

/**
 * Static helpers that build, show and return dialogs; the shown dialog is returned so the caller
 * can dismiss it later.
 */
public class DialogUtils {
    private static LoadingDialog tipDialog = null;
    
    /**
     * Passes null button labels, leaving ConfirmDialog to pick its own defaults.
     */
    public static ConfirmDialog showMessage(Context context, String title, String msg, DialogCallback callback) {
        return showMessage(context, title, msg, null, null, callback);
    }
    
    /**
     * 确认对话框
     */
    public static ConfirmDialog showMessage(Context context, String title, String msg, String okBtnTxt, String cancelBtnTxt,
            final DialogCallback callback) {
        ConfirmDialog infoDlg = new ConfirmDialog(context, title, msg, okBtnTxt, cancelBtnTxt);
        infoDlg.setCallback(callback);
        infoDlg.show();
        return infoDlg;
    }
    
    /**
     * 可选对话框
     */
    public static InfoDialog showOptionDialog(Activity context, String title, String okLabel, String cancelLabel,
            final ChoiceCallback callback){
        // Unlike showMessage, show() is wrapped here, so a failing show is only printed and the
        // dialog is still returned unshown.
        InfoDialog dialog = new InfoDialog(context, title);
        dialog.setButtonLabels(okLabel, cancelLabel);
        dialog.setCallback(callback);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
    
    /**
     * Only one loading dialog exists at a time; showLoading reuses it and dismissLoading drops it.
     */
    private static LoadingDialog loadingDialog;

    public static void dismissLoading() {
        try {
            // A dialog that exists but is not showing is kept here; the next showLoading replaces it
            // with one built from its own context and type.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showLoading(Context context,int type) {
        try {
            // The context and type are only read when no dialog is showing; later calls while one
            // is showing show the existing one.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = new LoadingDialog(context,type);
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
