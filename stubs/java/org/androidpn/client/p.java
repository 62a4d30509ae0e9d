/*
 * Stand-in for the push client library's service manager (org.androidpn.client), which no
 * registry serves. It keeps the settings it is given and a() starts NotificationService with them.
 */
package org.androidpn.client;

import android.content.Context;
import android.content.Intent;

public class p {
    private final Context context;
    private final String host;
    private final String port;
    private final String username;
    private final String password;

    public p(Context context, String host, String port, String username, String password) {
        this.context = context;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    /** Starts the notification service with the push server and user settings. */
    public void a() {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("XMPP_HOST", host);
        intent.putExtra("XMPP_PORT", port);
        intent.putExtra("XMPP_USERNAME", username);
        intent.putExtra("XMPP_PASSWORD", password);
        context.startService(intent);
    }
}
