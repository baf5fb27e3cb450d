/*
 * Five-star rating dialog: tapping a star selects that many star images, sets the message and
 * button text and decides the main button's action. With five stars the button opens the store
 * listing and stores RateAllow=true in the RatingApps preferences; with fewer it resets
 * RateAllow_count to 0 there and shows a FeedbackDialog. The button and the close text both
 * dismiss the dialog. Views are looked up in onCreate, so the fields stay null until the dialog is
 * first created.
 */
package app.activity.tasks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribelio.animation.videomaker.R;

public class RateAppDialog extends Dialog {

  public TextView txt_views;
  public Button btn_yes;
  public TextView close_rate;
  public ImageView star_1;
  public ImageView star_2;
  public ImageView star_3;
  public ImageView star_4;
  public ImageView star_5;
  /**
   * Set only by star taps, true after the fifth star and false after stars one to four; it starts
   * false, so pressing the button before tapping any star takes the feedback path.
   */
  public boolean showPlayStore = false;

  public RateAppDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before the findViewById calls, since they search the inflated
    // dialog_rate layout.
    setContentView(R.layout.dialog_rate);
    txt_views = findViewById(R.id.txt_views);
    btn_yes = findViewById(R.id.btn_yes);
    close_rate = findViewById(R.id.close_rate);
    star_1 = findViewById(R.id.star_1);
    star_2 = findViewById(R.id.star_2);
    star_3 = findViewById(R.id.star_3);
    star_4 = findViewById(R.id.star_4);
    star_5 = findViewById(R.id.star_5);
    close_rate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    btn_yes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (showPlayStore) {

          // code for showing play store
          final Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
          final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
          // NO_HISTORY drops the store screen from the back stack once the user leaves it;
          // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own new task.
          goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
              | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
          try {
            getContext().startActivity(goToMarket);
          } catch (ActivityNotFoundException e) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
          }

          //send value of rate allow...
          SharedPreferences prefs = getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
          SharedPreferences.Editor prefsEditor = prefs.edit();
          prefsEditor.putBoolean("RateAllow", true);
          // apply updates the in-memory preferences and queues the disk write; the following
          // commit then writes synchronously on this thread.
          prefsEditor.apply();
          prefsEditor.commit();
        } else {
          SharedPreferences prefs = getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
          SharedPreferences.Editor prefsEditor = prefs.edit();
          // A low rating stores RateAllow_count as 0 instead of setting RateAllow.
          prefsEditor.putInt("RateAllow_count", 0);
          prefsEditor.apply();
          prefsEditor.commit();

          Dialog dialog = new FeedbackDialog(getContext());
          // A transparent window background lets the feedback layout's own shape show instead of
          // the default dialog frame.
          dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
          dialog.show();
        }
        // Runs after either branch, so this dialog closes whether the store or the feedback dialog
        // was opened.
        dismiss();
      }
    });
    star_1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Stars one to three share the "Oh no" text and the feedback path, differing only in how
        // many stars are selected.
        showPlayStore = false;
        txt_views.setText("Oh no! \n Please leave us some feedback.");
        btn_yes.setText("Rate now");
        btn_yes.setTextColor(getContext().getResources().getColor(R.color.white));
        btn_yes.setBackgroundResource(R.drawable.btn_rate);
        // exit_star1 is the selected image and exit_star the unselected one; tapping star N
        // selects stars 1 through N and clears the rest.
        star_1.setImageResource(R.drawable.exit_star1);
        star_2.setImageResource(R.drawable.exit_star);
        star_3.setImageResource(R.drawable.exit_star);
        star_4.setImageResource(R.drawable.exit_star);
        star_5.setImageResource(R.drawable.exit_star);
      }
    });
    star_2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPlayStore = false;
        txt_views.setText("Oh no! \n Please leave us some feedback.");
        btn_yes.setText("Rate now");
        btn_yes.setTextColor(getContext().getResources().getColor(R.color.white));
        btn_yes.setBackgroundResource(R.drawable.btn_rate);
        star_1.setImageResource(R.drawable.exit_star1);
        star_2.setImageResource(R.drawable.exit_star1);
        star_3.setImageResource(R.drawable.exit_star);
        star_4.setImageResource(R.drawable.exit_star);
        star_5.setImageResource(R.drawable.exit_star);
      }
    });
    star_3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPlayStore = false;
        btn_yes.setText("Rate now");
        txt_views.setText("Oh no! \n Please leave us some feedback.");
        btn_yes.setTextColor(getContext().getResources().getColor(R.color.white));
        btn_yes.setBackgroundResource(R.drawable.btn_rate);
        star_1.setImageResource(R.drawable.exit_star1);
        star_2.setImageResource(R.drawable.exit_star1);
        star_3.setImageResource(R.drawable.exit_star1);
        star_4.setImageResource(R.drawable.exit_star);
        star_5.setImageResource(R.drawable.exit_star);
      }
    });
    star_4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Four stars shows the positive message but keeps showPlayStore false, so the button still
        // leads to the feedback dialog, not the store.
        btn_yes.setText("Rate now");
        txt_views.setText("We like you too! \n Thanks for your feedback.");
        btn_yes.setTextColor(getContext().getResources().getColor(R.color.white));
        btn_yes.setBackgroundResource(R.drawable.btn_rate);
        showPlayStore = false;
        star_1.setImageResource(R.drawable.exit_star1);
        star_2.setImageResource(R.drawable.exit_star1);
        star_3.setImageResource(R.drawable.exit_star1);
        star_4.setImageResource(R.drawable.exit_star1);
        star_5.setImageResource(R.drawable.exit_star);
      }
    });
    star_5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the five-star choice enables the store path and relabels the button.
        showPlayStore = true;
        txt_views.setText("We like you too! \n Thanks for your feedback.");
        btn_yes.setText("Go to play store");
        btn_yes.setTextColor(getContext().getResources().getColor(R.color.white));
        btn_yes.setBackgroundResource(R.drawable.btn_rate);
        star_1.setImageResource(R.drawable.exit_star1);
        star_2.setImageResource(R.drawable.exit_star1);
        star_3.setImageResource(R.drawable.exit_star1);
        star_4.setImageResource(R.drawable.exit_star1);
        star_5.setImageResource(R.drawable.exit_star1);
      }
    });
  }
}
