/*
 * Routes a tapped notification by its type extra, then finishes at once. If IntroActivity has not
 * yet set SystemConst.isAppActive, the click is reported to the server on a background thread. The
 * app is then started through IntroActivity, except for type OT, which opens the url extra
 * instead.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.util.CommOpenAPI;

public class NotificationCheckActivity extends BaseActivity
{

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        if( !SystemConst.isAppActive )
        {
            Thread go = new Thread(
                new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // A missing promo extra is sent as an empty string.
                        String promo = "";
                        if( getIntent().getStringExtra( "promo" ) != null)
                        {
                            promo = getIntent().getStringExtra( "promo" );
                        }
                        CommOpenAPI.sendPushClickToServer( NotificationCheckActivity.this , promo );
                    }

                } );
            go.start();

            if( getIntent().getStringExtra( "type" ).equals("OT"))
            {
                Intent intent = new Intent( Intent.ACTION_VIEW , Uri.parse(getIntent().getStringExtra( "url" )));
                startActivity( intent );
            }
            else
            {
                Intent intent = new Intent();
                intent.setClass( this , IntroActivity.class );
                startActivity( intent );
            }
        }
        else
        {
            // While the app is active no click is reported. TK opens IngTalkActivity in a new
            // task, OT opens the url, and any other type starts nothing.
            if( getIntent().getStringExtra("type").equals("TK") )
            {
                Intent intent = new Intent( this , IngTalkActivity.class );
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity( intent );
            }
            else if( getIntent().getStringExtra("type").equals("OT") )
            {
                Intent intent = new Intent( Intent.ACTION_VIEW , Uri.parse(getIntent().getStringExtra( "url" )));
                startActivity( intent );
            }
        }
        // Finishing in every branch keeps this relay screen out of the back stack.
        finish();
    }

}
