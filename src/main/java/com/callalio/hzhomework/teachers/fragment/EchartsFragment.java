package com.callalio.hzhomework.teachers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.EchartsViewBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestFacade;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.viewhelper.PowerLevelPopup;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * One chart page of WeakSpotFragment: the chart page of the assets draws the bean as a bar chart
 * once loaded (ScriptWebViewClient); a touched bar's knowledge point comes back through touch and
 * ResultHandler, and its power-level rates in the class show in a PowerLevelPopup.
 */
public class EchartsFragment extends Fragment {

    WebView webView;
    boolean loaded;
    /** The touched knowledge point's name, the popup's title. */
    String pendingScript;
    PowerLevelPopup viewHelper;
    Context context;
    ViewGroup container;
    private int classId;
    private String kpoint;
    private final ResultHandler resultHandler = new ResultHandler(this);

    /**
     * Arguments survive the fragment being recreated, unlike constructor fields; the bean must
     * therefore be Serializable.
     */
    public static EchartsFragment newInstance(EchartsViewBean bean, int classId) {
        Bundle args = new Bundle();
        args.putSerializable("CHART", bean);
        args.putInt("CLASS_ID", classId);
        EchartsFragment fragment = new EchartsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_echarts, container, false);
        this.container = (ViewGroup) rootView;
        // getArguments is null unless the fragment was made through newInstance.
        classId = getArguments().getInt("CLASS_ID");
        EchartsViewBean bean = (EchartsViewBean) getArguments().getSerializable("CHART");
        webView = rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript must be on for the chart page; the interface name "android" exposes touch to
        // the page as android.touch.
        webView.addJavascriptInterface(this, "android");
        // create(option, 0): every knowledge point's axis label shows
        webView.setWebViewClient(new ScriptWebViewClient(this, new Gson().toJson(bean), 0));
        // The client is set before the page loads so it sees the load finish and can draw the
        // chart.
        webView.loadUrl("file:///android_asset/echarts.html");
        return rootView;
    }

    /** Called by the chart page, off the main thread, with the touched bar's knowledge point. */
    @JavascriptInterface
    public void touch(String ktIds, String ktName) {
        // The message joins ids and name with "!@#", for example "12,13!@#Fractions", so neither
        // part should contain that sequence.
        kpoint = ktIds;
        resultHandler.obtainMessage(2, ktIds + "!@#" + ktName).sendToTarget();
    }

    /**
     * Asks for the class's power-level rates for the last touched knowledge points; kpoint is null
     * until touch has run.
     */
    void loadPowerLevelRate() {
        RequestSigner signer = new RequestSigner();
        Map<String, String> params = new HashMap<>();
        params.put("classid", String.valueOf(classId));
        params.put("ktids", kpoint);
        String url = signer.buildSignedUrl(ServerUrls.ApiUrls.classPowerLevelRateUrl, params, null);
        // The tag names this request so it can be cancelled by that name.
        RequestFacade.getRequest(context, url, new PowerLevelCallback(this), "POWER_LEVEL_RATE_REQUEST");
    }
}
