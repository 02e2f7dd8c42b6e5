/*
 * Shows one push notification and replies to it. onCreate reads the notification fields from the
 * launching Intent, sends an IQ of type RESULT back to the sender with the received packet ID,
 * then builds its layout in code. The Ok button passes the notification URI and this activity to
 * OpenUriClickListener.
 */
package com.pelronor.androidpn.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jivesoftware.smack.packet.IQ;

public class NotificationDetailsActivity extends Activity
{
    private static final String TAG = LogTags.makeLogTag(NotificationDetailsActivity.class);
    
    String callbackActivityPackageName;
    
    String callbackActivityClassName;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Get the callback activity
        SharedPreferences sharedPrefs =
                getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        // Both names come from the client_preferences file and default to empty strings when never
        // stored.
        callbackActivityPackageName =
                sharedPrefs.getString("CALLBACK_ACTIVITY_PACKAGE_NAME", "");
        callbackActivityClassName =
                sharedPrefs.getString("CALLBACK_ACTIVITY_CLASS_NAME", "");
        
        Intent intent = getIntent();
        // Each extra is null when absent from the Intent; nothing checks for that, so a missing
        // title or message shows as empty text.
        final String notificationId = intent.getStringExtra("NOTIFICATION_ID");
        final String notificationApiKey = intent.getStringExtra("NOTIFICATION_API_KEY");
        final String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
        final String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
        final String notificationUri = intent.getStringExtra("NOTIFICATION_URI");
        final String notificationFrom = intent.getStringExtra("NOTIFICATION_FROM");
        final String notificationPacketId = intent.getStringExtra("PACKET_ID");

        Log.d(TAG, "notificationId=" + notificationId);
        // The API key is masked, logged as *** when present and null otherwise; the sender and
        // packet ID are not logged.
        Log.d(TAG, "notificationApiKey=" + (notificationApiKey != null ? "***" : null));
        Log.d(TAG, "notificationTitle=" + notificationTitle);
        Log.d(TAG, "notificationMessage=" + notificationMessage);
        Log.d(TAG, "notificationUri=" + notificationUri);
                

        // Replying with type RESULT, the incoming packet ID and the sender as recipient is how
        // XMPP answers an IQ request, so the server can match this reply to its push.
        IQ packet = new NotificationPacket(this);
        packet.setType(IQ.Type.RESULT);
        packet.setPacketID(notificationPacketId);
        packet.setTo(notificationFrom);
        // Any exception while sending is swallowed, so the details are still displayed even when
        // no reply went out.
        try
        {
        	PushManager.instance.getConnection().sendPacket(packet);
        } catch (Exception e)
        {
        }

        setContentView(buildContentView(notificationTitle , notificationMessage , notificationUri));
        
    }
    
    /**
     * Builds a vertical grey root filling the parent, a centered bold title, a centered dark grey
     * message and a centered Ok button; one-argument setTextSize uses sp units, while margins,
     * padding and widths are raw pixels.
     */
    private View buildContentView(String title, String message, String uri)
    {
        LinearLayout.LayoutParams params;
        // Root container.
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setBackgroundColor(0xffeeeeee);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(5, 5, 5, 5);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        rootLayout.setLayoutParams(rootParams);
        
        // Title.
        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextSize(18);
        titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 30, 30, 0);
        titleText.setLayoutParams(params);
        rootLayout.addView(titleText);
        
        // Message.
        TextView messageText = new TextView(this);
        messageText.setText(message);
        messageText.setTextSize(14);
        messageText.setTextColor(0xff333333);
        messageText.setGravity(Gravity.CENTER);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 10, 30, 20);
        messageText.setLayoutParams(params);
        rootLayout.addView(messageText);
        
        // Ok button.
        Button okButton = new Button(this);
        okButton.setText("Ok");
        okButton.setWidth(100);
        okButton.setOnClickListener(new OpenUriClickListener(this,uri));
        // The wrapping LinearLayout exists so its gravity can center the 100-pixel-wide button
        // horizontally.
        LinearLayout buttonContainer = new LinearLayout(this);
        buttonContainer.setGravity(Gravity.CENTER);
        buttonContainer.addView(okButton);

        rootLayout.addView(buttonContainer);

        return rootLayout;
    }
}
