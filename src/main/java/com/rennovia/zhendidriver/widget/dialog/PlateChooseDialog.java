/*
 * Lets the user pick a plate prefix from two lists: a province first, then a letter. Choosing the
 * letter posts an EventCenter with code 12 and the joined prefix on RxBus, so listeners there
 * receive the choice, while dismissing either list posts nothing. Both lists come from string
 * array resources read once in the constructor.
 */
package com.rennovia.zhendidriver.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.rxjava.EventCenter;
import com.rennovia.zhendidriver.rxjava.RxBus;

/**
 * Function: 选择车牌前缀(省份简称，再选城市字母)，选好后发出 EventCenter(12, 前缀)
 */
public class PlateChooseDialog {

    private final Activity activity;
    private final String[] provinces;
    private final String[] letters;

    public PlateChooseDialog(Activity activity) {
        this.activity = activity;
        this.provinces = activity.getResources().getStringArray(R.array.plate_provinces);
        this.letters = activity.getResources().getStringArray(R.array.plate_letters);
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_province)
                .setItems(provinces, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen province is passed on so the second list can join it with the
                        // letter picked there.
                        showLetters(provinces[which]);
                    }
                })
                .show();
    }

    private void showLetters(final String province) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_city_letter)
                .setItems(letters, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The event text is the province entry followed directly by the letter
                        // entry, with no separator.
                        RxBus.getInstance().post(new EventCenter<>(12, province + letters[which]));
                    }
                })
                .show();
    }
}
