package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the share SDK's share panel: show puts what it was given on screen in a toast.
 */
public class OnekeyShare {

    private String text;
    private String title;
    private String url;
    private String imageUrl;

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void show(Context context) {
        Toast.makeText(context, title + "\n" + text + "\n" + url + "\n" + imageUrl, Toast.LENGTH_LONG).show();
    }
}
