/*
 * Stand-in for the Gensee video SDK's VOD site (com.gensee.vod.VodSite); the vendor's SDK is
 * served by no registry and the vendor's service is not rebuilt. getVodObject checks the
 * parameters and answers, on a thread of its own as the SDK does, with the recording id taken from
 * the param's number, or with the SDK's parameter error.
 */
package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import java.util.List;

public class VodSite {

    /** The SDK's error code for missing or wrong parameters. */
    public static final int ERR_PARAM = -107;

    private final Context context;
    private OnVodListener vodListener;

    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodErr(int errCode);

        void onVodDetail(VodObject vodObject);

        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);
    }

    public VodSite(Context context) {
        this.context = context;
    }

    public void setVodListener(OnVodListener listener) {
        this.vodListener = listener;
    }

    public void getVodObject(final InitParam param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OnVodListener listener = vodListener;
                if (listener == null) {
                    return;
                }
                if (isEmpty(param.getDomain()) || isEmpty(param.getNumber())) {
                    listener.onVodErr(ERR_PARAM);
                } else {
                    listener.onVodObject(param.getNumber());
                }
            }
        }, "VodSite").start();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
