package com.lordazo.subway.view.activity.subwayline;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.AdPopDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.MappinInfo;
import com.lordazo.subway.network.vo.SubwayFavInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.custom.SubwaymapImageView;
import com.lordazo.subway.view.dialog.SelectSubwayDialog;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubwayLineActivity extends TabActivity
        implements FavoriteContract.View, StationDetailContract.View {

    Intent intent;
    protected Button btnSelectLocation;
    public SubwaymapImageView mapimage;
    private boolean showAd;
    private View.OnClickListener onSelectLocation;
    protected SelectSubwayDialog mSelectSubwayDialog;



    ArrayList<MappinInfo.Mappin> mMappinsInfo = new ArrayList<>();
    int selectedMappinSeq = -1;
    String selectedMppinStationId = "";
    private Handler net_return_handler;

    private CheckBox cb_bookmark;

    @Override
    public void refreshView(SubwayFavInfo info) {
        // Favorite state is ignored while offline, leaving the checkbox as it was.
        if (StaticValue.isNetworkEnable) {
            if (info == null)
                return;

            LogUtil.d("getFavorYn:" + info.getBody().getFavorYn());

            // A missing body or favorite flag throws inside this block, which leaves the checkbox
            // unchanged. The flag is compared case-insensitively, and any value other than "Y"
            // unchecks it.
            try {
                if (info.getBody().getFavorYn().equalsIgnoreCase("Y")) {
                    cb_bookmark.setChecked(true);
                } else {
                    cb_bookmark.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Compares each axis separately, so the accepted area is a square of side 2*tolerance around
     * the first point, not a circle, and the bound is inclusive. Example: (10,10) against (13,18)
     * with tolerance 5 gives dx 3 and dy 8, so false.
     */
    public boolean isTouchAbledDistance(int x1, int y1, int x2, int y2, int tolerance) {
        int[] position = {0, 0};
        if (x1 > x2)
            position[0] = x1 - x2;
        else if (x1 < x2)
            position[0] = x2 - x1;
        else if (x1 == y1)
            position[0] = 0;
        else
            position[0] = 0;
        if (y1 > y2)
            position[1] = y1 - y2;
        else if (y1 < y2)
            position[1] = y2 - y1;
        else if (y1 == y1)
            position[1] = 0;
        else
            position[1] = 0;

        // Both axis differences are non-negative here, so a negative tolerance never matches.
        if (position[0] <= tolerance && position[1] <= tolerance)
            return true;
        else
            return false;
    }

    /**
     * mapinpos must be a valid index into mMappinsInfo.
     */
    private void moveDetail(int mapinpos) {
        // The station is dereferenced only on the web-link branch, so for http(s) links its id
        // must exist in the local station table.
        StationDTO station = StationSQLOperator.get(this).getByStationID(mMappinsInfo.get(mapinpos).getStationSeq());
        // These fields are set before the thread starts because the runnable reads them rather
        // than the local values.
        selectedMappinSeq = mMappinsInfo.get(mapinpos).getSeq();
        selectedMppinStationId = mMappinsInfo.get(mapinpos).getStationSeq();

        // The click report is sent whether or not the network check below passes, and its result
        // is ignored, so navigation never waits on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RetrofitClient.get().sendMappingClick("03",selectedMppinStationId, StaticValue.user_memberId)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                            }
                        });
            }
        }).start();

        if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
            String linkUrl = mMappinsInfo.get(mapinpos).getMappinUrl();
            Intent intent = null;
            // This is a substring test, not a prefix test. Any value containing a scheme opens in
            // a browser, and everything else is passed as a place id.
            if (linkUrl.contains("http://")
                    || linkUrl.contains("https://")) {
                intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(linkUrl));
                insertLogServiceView2(
                        StaticValue.LOG_MENU_CODE_18,
                        station.getPosX() + ","
                                + station.getPosY(), selectedMappinSeq, selectedMppinStationId);
                intent.putExtra("link_url", linkUrl);
            } else {
                intent = new Intent(SubwayLineActivity.this,
                        PlaceDetailActivity.class);
                intent.putExtra("pdId", linkUrl);
            }

            startActivity(intent);
        }

    }

    public SubwaymapImageView getMapView() {
        return mapimage;
    }

    private void init() {
        initBottomMenu();
        btnSelectLocation = (Button) findViewById(R.id.btn_select_location);

        // The listener value current at this call is handed to the dialog, so onSelectLocation
        // must be assigned before init runs.
        mSelectSubwayDialog = new SelectSubwayDialog(this,false);
        mSelectSubwayDialog.setListener(onSelectLocation);
        btnSelectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectSubwayDialog.show();
            }
        });
    }
    private void showAd() {
        LogUtil.d("");
        RetrofitClient.get().getVIEW_AdListPop("MAIN_COMM_LIST",StaticValue.user_memberId, PreferenceUtil.getLocation(),Utils.getLangCode())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // This message is sent at the end of every response, with what 16. obj
                        // stays null on an empty body, a parse error or an empty list. On success
                        // it holds the ad list, and otherwise it holds {ret_code, ret_mesg}.
                        Message msg = net_return_handler.obtainMessage();
                        msg.what = 16;
                        ArrayList<AdPopDTO> data = new ArrayList<>();
                        if(response.body()!=null){
                            try{
                                // external entities are never resolved
                                SAXReader reader = new SAXReader();
                                reader.setEntityResolver(new EntityResolver() {
                                    @Override
                                    public InputSource resolveEntity(String publicId, String systemId) {
                                        return new InputSource(new StringReader(""));
                                    }
                                });
                                // Entity references are replaced with empty input by the resolver
                                // above, so parsing reads only the response text.
                                Document document	= reader.read(new StringReader(response.body()));

                                // A missing element makes getText throw. The catch below then
                                // drops the whole list, not just that entry, because obj is only
                                // set after the loop.
                                String ret_code		= document.selectSingleNode( "/response/common/ret_code" ).getText();

                                // Only "0000" counts as success. Any other code takes the error
                                // path.
                                if ( ret_code.equals("0000") ){

                                    List<Node> commList
                                            = document.selectNodes( "/response/data/comm_list" );
                                    String viewExt			= document.selectSingleNode( "/response/data/view_ext_ad" ).getText();
                                    for(Node node:commList){
                                        String banrSeq	= node.selectSingleNode( "banr_seq" ).getText();
                                        String linkType = node.selectSingleNode( "link_type" ).getText();
                                        String productId = node.selectSingleNode( "product_id" ).getText();
                                        String webUrl = node.selectSingleNode( "link_url" ).getText();
                                        String sortOrd = node.selectSingleNode( "sort_ord" ).getText();
                                        String imageUrl = node.selectSingleNode( "image_url" ).getText();
                                        String activeWeb = node.selectSingleNode( "webUrl" ).getText();
                                        String linkThemeSeq = node.selectSingleNode( "linkThemeSeq" ).getText();
                                        String defSortKey = node.selectSingleNode( "defSortKey" ).getText();
                                        String bbsSeq = node.selectSingleNode( "bbsSeq" ).getText();
                                        String scheduleSeq = node.selectSingleNode( "scheduleSeq" ).getText();
                                        String tripTipSeq = node.selectSingleNode( "tripTipSeq" ).getText();

                                        data.add(new AdPopDTO(ret_code,banrSeq,linkType,productId,webUrl,sortOrd,imageUrl,activeWeb,linkThemeSeq,defSortKey,bbsSeq,scheduleSeq,tripTipSeq));
                                    }
                                    if(viewExt.equals("1")){
                                        String todayAd = Utils.getToday();
                                        String localAd = PreferenceUtil.getViewAdPop();
                                        todayAd.equals(localAd);
                                    }
                                    // With no entries, the stored ad count keeps its previous
                                    // value and obj stays null.
                                    if(commList.size()>0){
                                        PreferenceUtil.setAdTotCount(commList.size());
                                        msg.obj = data;
                                    }


                                } else{
                                    String retMesg = document.selectSingleNode("/response/common/ret_mesg" ).getText();
                                    msg.obj = new String[] {ret_code, retMesg};
                                }

                            } catch (Exception e){
                                e.printStackTrace();
                            }


                        }
                        net_return_handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
    }
}
