package com.garlanex.app.util.remind;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlanex.app.R;
import com.garlanex.app.util.system.ContextManager;
import com.garlanex.app.util.system.ScreenUtil;

import java.util.Date;

public class ToastUtil {

    /**
     * Last shown text and its time, shared by all callers to drop repeats.
     */
    private static   long time = 0 ;
    private static   String text = "";

    public static void showNormalMessage(String text ,int icon){

        long time = new Date().getTime() ;

        // Throws if text is null, since equals is called on the stored string.
        boolean value =   ToastUtil.text.equals(text);

        // The same text within 2000 ms of the last shown toast is skipped; different text always
        // shows and resets the window.
        if( value && time - ToastUtil.time < 2000){

        }
        else{
            ToastUtil.text = text ;
            ToastUtil.time =  time  ;

            Toast toast = new Toast(ContextManager.getContext());
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);

            TextView toastView = (TextView) View.inflate(ContextManager.getContext(),R.layout.toast_view, null) ;
            toastView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.dpToPx( 200 ) ,
                    FrameLayout.LayoutParams.WRAP_CONTENT)) ;

            toastView.setText(text);
            // Only positive ids count as icons; 0 clears any drawable left from the inflated
            // layout.
            if(icon > 0 ){
                toastView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            }
            else{
                toastView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            toast.setView(toastView);
            toast.show();
        }
    }


    public static void showNormalMessage(String text ){
        showNormalMessage( text , 0 ) ;
    }

    public static void showNormalMessage(int textId){
        showNormalMessage( ContextManager.getContext().getString(textId) ) ;
    }

    public static void showNormalMessage(int textId ,int icon){
        showNormalMessage( ContextManager.getContext().getString(textId) , icon ) ;
    }

    public static void showSuccess(String text ) {
        showNormalMessage( text ,R.mipmap.maka_icon_success ) ;
    }


    public static void showSuccessMessage(int textId) {
        showNormalMessage( textId ,R.mipmap.maka_icon_success ) ;
    }

    public static void showFailMessage(String text ) {
        showNormalMessage( text ,R.mipmap.maka_waring ) ;
    }

    public static void showFailMessage(int textId) {
        showNormalMessage( textId ,R.mipmap.maka_waring) ;
    }

    /**
     * Shows no warning icon, unlike showFailMessage.
     */
    public static void showFailMessageHandler(int textId) {
        showNormalMessageHandler( textId ) ;
    }

    /**
     * Posts to the main looper so callers on any thread can show a toast; the text id travels in
     * arg1.
     */
    public static void showNormalMessageHandler(int textId){
        Message message = new Message() ;
        message.arg1 = textId ;

        new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                showNormalMessage( msg.arg1 ) ;
            }
        }.sendMessage(message);

    }


}
