/*
 * Keeps the two sides as indexes into the parallel arrays CODES, LOCALES and
 * home_papago_languages, and every change to them goes through showLanguages to update the
 * buttons. Translation sends the codes of the current sides, and speech picks the locale of the
 * side whose text is read. The TextToSpeech engine is created in onCreate and shut down in
 * onDestroy.
 */
package com.lordazo.subway.view.activity.papago;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.NetworkUtil;

import org.json.JSONObject;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Papago translator between the user's language (left) and Korean (right). The text typed in the
 * input is sent to the translation service; the result panel shows the original and the
 * translation, each of which can be read aloud. A language button opens the list of languages.
 */
public class PapagoActivity extends FragmentActivity {

    @BindView(R.id.btn_speech_1) Button btnOriginSpeech;
    @BindView(R.id.btn_speech_2) Button btnTransSpeech;
    @BindView(R.id.btn_select_language_left) Button btnLeftLanguage;
    @BindView(R.id.btn_select_language_right) Button btnRightLanguage;
    @BindView(R.id.btn_close_result) Button btnCloseResult;
    @BindView(R.id.btn_translate) Button btnTtranslate;
    @BindView(R.id.btn_change) Button btnChange;
    @BindView(R.id.et_translate) EditText etTranslate;
    @BindView(R.id.et_oringin) EditText etOrigin;
    @BindView(R.id.et_result) EditText etTranslateResult;
    @BindView(R.id.rl_trans_result_view) RelativeLayout rlTransResultView;
    @BindView(R.id.rl_move_translate_view) RelativeLayout rlMoveTranslateView;
    @BindView(R.id.ll_category) LinearLayout llCategoryView;
    @BindView(R.id.sv_category) ScrollView categoryScrollView;

    /** Papago codes in the order of home_papago_languages; index 0-3 match StaticValue.language. */
    private static final String[] CODES = {"zh-CN", "zh-TW", "ja", "en", "ko"};
    /**
     * Same order as CODES, so one index gives both the request code and the speech locale.
     */
    private static final Locale[] LOCALES = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.JAPANESE, Locale.ENGLISH, Locale.KOREAN};
    /**
     * Index of Korean in CODES and LOCALES, and the default right side.
     */
    private static final int KOREAN = 4;

    private int leftLanguage;
    private int rightLanguage = KOREAN;
    private String[] languageNames;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papago);
        ButterKnife.bind(this);

        // languageNames must hold at least five entries in CODES order, since both sides index it
        // directly.
        languageNames = getResources().getStringArray(R.array.home_papago_languages);
        // Malay (language 4) has no Papago pair; the button that opens this screen is hidden then.
        leftLanguage = StaticValue.language >= 0 && StaticValue.language < KOREAN ? StaticValue.language : 3;
        // Any StaticValue.language outside 0 to 3 starts the left side on index 3, "en", so the
        // two sides differ at start.
        showLanguages();
        tts = new TextToSpeech(this, null);
    }

    private void showLanguages() {
        btnLeftLanguage.setText(languageNames[leftLanguage]);
        btnRightLanguage.setText(languageNames[rightLanguage]);
    }

    /**
     * Lists the languages under the pressed button. Picking the language of the other side swaps
     * the two sides.
     */
    @OnClick({R.id.btn_select_language_left, R.id.btn_select_language_right})
    public void onClickLanguage(View v) {
        // One listener serves both buttons; the pressed id decides which side a picked row
        // changes.
        final boolean left = v.getId() == R.id.btn_select_language_left;
        // The list is rebuilt on every press, so the captured left flag always matches the button
        // just pressed.
        llCategoryView.removeAllViews();
        for (int i = 0; i < CODES.length; i++) {
            final int language = i;
            TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, llCategoryView, false);
            row.setText(languageNames[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking the other side's language swaps the sides: with English on the left
                    // and Korean on the right, choosing Korean for the left gives Korean left and
                    // English right. Picking a side's own language leaves it as it was.
                    if (language == (left ? rightLanguage : leftLanguage)) {
                        onClickChangeLanguage();
                    } else if (left) {
                        leftLanguage = language;
                    } else {
                        rightLanguage = language;
                    }
                    showLanguages();
                    categoryScrollView.setVisibility(View.GONE);
                }
            });
            llCategoryView.addView(row);
        }
        categoryScrollView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_change)
    public void onClickChangeLanguage() {
        // A plain swap of the two indexes; the input and any result already shown are not changed.
        int language = leftLanguage;
        leftLanguage = rightLanguage;
        rightLanguage = language;
        showLanguages();
    }

    /**
     * Sends the input from the left language to the right one. Offline, only a notice shows.
     */
    @OnClick(R.id.btn_translate)
    public void onClickTranslate() {
        // Blank or whitespace-only input sends nothing and shows nothing.
        final String text = etTranslate.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        if (!NetworkUtil.IsAliveNetwork(this)) {
            MyToast.showShort(this, getString(R.string.net_offline_desc));
            return;
        }
        // The codes are read when the request is sent, so a side changed later does not affect an
        // answer already on its way.
        RetrofitClient.get().getPapagoTranslate(CODES[leftLanguage], CODES[rightLanguage], text).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Expects the translated text at body.translatedText in the JSON answer. Any
                    // exception while reading it, including a missing body, goes to onFailure and
                    // shows the fail toast.
                    String result = new JSONObject(response.body()).getJSONObject("body").getString("translatedText");
                    // The original shown is the trimmed text that was sent, not the input as it is
                    // now.
                    etOrigin.setText(text);
                    etTranslateResult.setText(result);
                    rlTransResultView.setVisibility(View.VISIBLE);
                    rlMoveTranslateView.setVisibility(View.GONE);
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                MyToast.showShort(PapagoActivity.this, getString(R.string.home_papago_fail));
            }
        });
    }

    @OnClick(R.id.btn_close_result)
    public void onClickCloseResult() {
        rlTransResultView.setVisibility(View.GONE);
        rlMoveTranslateView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the original (left button) or the translation (right button) aloud in its language.
     */
    @OnClick({R.id.btn_speech_1, R.id.btn_speech_2})
    public void onClickSpeech(View v) {
        boolean origin = v.getId() == R.id.btn_speech_1;
        // The locale is that of the current side, so after a swap the same text is read with the
        // other locale.
        tts.setLanguage(LOCALES[origin ? leftLanguage : rightLanguage]);
        // QUEUE_FLUSH stops any speech still playing before the new text starts.
        tts.speak((origin ? etOrigin : etTranslateResult).getText().toString(), TextToSpeech.QUEUE_FLUSH, null, "papago");
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the engine before the activity goes; every speech click uses this same tts.
        tts.shutdown();
        super.onDestroy();
    }
}
