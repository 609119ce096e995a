/*
 * Hosts the message list: it adds a Message_F fragment into contentLayout, sets the title and
 * closes when the back image is tapped.
 */
package user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.activity.BaseFragmentActivity;

import com.velritra.mjapp.R;

import user.fragment.Message_F;

public class UserMessageActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_message);
        init();
    }

    private void init() {
        getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, new Message_F()).commit();
        ((TextView) findViewById(R.id.id_title)).setText("消息");
        findViewById(R.id.title_left_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so its case is the only one that
        // can run.
        switch (v.getId()) {
            case R.id.title_left_img:
                finish();
                break;
        }
    }
}
