/*
 * Prints search questions, OCR answers and images on a connected printer. Question and OCR content
 * is assembled into HTML sections, cleaned of font sizes, pixel line heights, media and paragraph
 * tags, wrapped in a full page and loaded into the shared static quesView. captureWebView renders
 * a WebView to a bitmap at most 384 pixels wide, and printBitmap sends it on an io thread and then
 * starts a 120-second timeout. The static fields quesView, fontSize, printCallback and the
 * disposables are shared by every call, so one job is handled at a time, and onDestroy releases
 * them. Each print entry point opens the printer list instead of printing when PrinterManager
 * reports no connection.
 */
package app.photosearch.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.network.RetrofitClient;
import app.network.callback.SignUtil;
import app.network.listener.ProgressCallback;
import app.res.string.ResourceIds;
import photosearch.api.SearchApi;

import com.bumptech.glide.Glide;
import com.googlecode.leptonica.android.Binarize;
import com.googlecode.leptonica.android.Convert;
import com.googlecode.leptonica.android.Pix;
import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.leptonica.android.WriteFile;
import com.callalio.hzhomework.photosearch.activity.PrinterListActivity;
import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;
import com.callalio.hzhomework.photosearch.bean.UploadOcrImageResult;
import com.callalio.hzhomework.photosearch.bean.famouspaper.SearchQuestionData;
import com.callalio.hzhomework.photosearch.view.MyQuesView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 打印机工具类
 */
public class PrintHelper {

    /**
     * Default font size in CSS pixels for the print view and the OCR font CSS. It stays 0 until
     * initWebView computes it from the screen width.
     */
    private static int fontSize;

    /**
     * Runs the four cleanups in turn over question or OCR content before it is wrapped in a page.
     * An empty string comes back unchanged.
     */
    private static String cleanHtml(String origin){
        origin = stripFontSizeCss(origin);
        origin = stripLineHeight(origin);
        origin = stripVideo(origin);
        origin = replaceParagraphTags(origin);
        return origin;
    }

    /**
     * Drops video and audio elements together with their contents. The pattern needs at least one
     * character other than '>' right after the tag name, so a bare <video></video> stays. Because
     * '.' does not match line breaks, an element written across several lines also stays.
     */
    private static String stripVideo(String html){
        String reg_video = "<video[^>].*?></video>";
        String reg_audio = "<audio[^>].*?></audio>";
        html = html.replaceAll(reg_video, "");
        html = html.replaceAll(reg_audio, "");
        return html;
    }
    /**
     * Removes inline font-size declarations so the page's own font CSS decides sizes. The value
     * part takes digits, dots and spaces, then any run of the characters p, x, comma and percent,
     * then optional semicolons. For example, "font-size: 14px;" and "font-size:50%" both vanish
     * entirely.
     */
    private static String stripFontSizeCss(String html){
        String reg = "font-size[\\s]{0,}:[0-9.\\s]{0,}[px,%]{0,};{0,}";
        Pattern p = Pattern.compile(reg);
        Matcher matcher = p.matcher(html);
        html = matcher.replaceAll("");
        return html;
    }
    /**
     * Removes declarations written exactly as "line-height: " followed by a value and "px;". Each
     * piece after a split marker supplies the value text up to its first px, and String.replace
     * removes every identical declaration at once. For "a line-height: 20px;b", the second piece
     * is "20px;b" and the value is "20", so "line-height: 20px;" is removed and "ab" is left.
     */
    private static String stripLineHeight(String html){
        String[] spt = html.split("line-height: ");
        for (int i = 0; i < spt.length; i++) {
            if (0 != i){
                // A piece without "px" is left as it is. The value is matched literally.
                int end = spt[i].indexOf("px");
                if (end >= 0){
                    html = html.replace("line-height: "+spt[i].substring(0, end)+"px;","");
                }
            }
        }
        return html;
    }
    /**
     * Rewrites opening and closing paragraph tags as div tags by plain text replacement, keeping
     * any attributes on the opening tag.
     */
    private static String replaceParagraphTags(String html){
        html = html.replaceAll("<p","<div");
        html = html.replaceAll("</p>","</div>");
        return html;
    }

    /**
     * 打印题干搜索结果
     */
    public static void printQuestionMath(SearchQuestionData.DataBean.ListBean listBean, Activity activity
            , ProgressCallback callback){
        // With no printer connected, the printer list is opened, nothing is printed and callback
        // is not told. Past this check callback is used with no null check, so it must be
        // non-null.
        if (!PrinterManager.connected){
            PrinterListActivity.jumptoMe(activity);
        }else {
            callback.onPrintStart();
            String html = buildQuestionHtml(listBean);
            html = buildMathHtml(html);

            // The shared view is bound on first use, which needs activity to contain the print
            // view. Later calls reuse it until onDestroy clears it.
            if (PrintHelper.quesView == null ) {
                initWebView(activity);
            }
            // A fresh PageLoadClient carrying this callback replaces any earlier one before the
            // HTML is set, so it is in place when the new page loads.
            PrintHelper.quesView.setWebViewClient(new PageLoadClient(callback));
            LogUtils.printTagged("test","设置数据");
            PrintHelper.quesView.setFullHtmlText(html);
        }
    }
    /**
     * Wraps a fragment in a complete page with bundled jQuery and ques.css from the app assets.
     * MathJax comes from a remote CDN, configured to read $...$ and \( ... \) as inline math with
     * automatic line breaks. The content sits in a bold div with 200% line height.
     */
    private static String buildMathHtml(String html){
        StringBuilder builder = new StringBuilder();
        String jqmath_root_data = "file:///android_asset/jqmath/";
        builder.append("<html>");
        builder.append("<head>");
        builder.append("<meta charset=\"UTF-8\">");
        builder.append("<style type='text/css'> u{color: darkblue} p { margin: 0;padding: 0;}").append("</style>");
        builder.append("<script src='").append(jqmath_root_data).append("jquery-1.4.3.min.js").append("'></script>");
        builder.append("<script type=\"text/javascript\" src=\"https://lib.baomitu.com/mathjax/2.4.0/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"> </script>");
        builder.append("<script type=\"text/x-mathjax-config\">");
        builder.append("MathJax.Hub.Config({");
        // Each backslash is doubled twice in the Java source, so the page text holds \\( and \\).
        // The JavaScript string then reads these as \( and \).
        builder.append("tex2jax: { inlineMath: [['$','$'],['\\\\(','\\\\)']]},");
        builder.append("jax:[\"input/MathML\",\"output/SVG\"],");
        builder.append("extensions:[\"mml2jax.js\",\"MathEvents.js\"],");
        builder.append("SVG:{scale:30},");
        builder.append("\"HTML-CSS\":{ linebreaks: { automatic: true } },");
        builder.append("SVG: { linebreaks: { automatic: true } }");
        builder.append(" });");
        builder.append("</script> ");


        builder.append("<link rel='stylesheet' href='").append(jqmath_root_data).append("ques.css").append("' type='text/css' />");

        // Images are capped at the page width, so none is wider than the rendered page.
        builder.append("<style>img{max-width:100% !important;}</style>");
        builder.append("</head>");
        builder.append("<body style=\"word-wrap:break-word; font-family:Arial;background:#ffffff;margin:0;padding:0\">");
        builder.append("<div ").append(" style=\"font-weight:bold;line-height:200%;\"> ");
        builder.append(html);
        builder.append("</div>");
        builder.append("</body></html>");
        html = builder.toString();
        return html;
    }
    /**
     * Builds a style sheet that sets fontSize in px on the root container, MathJax display parts,
     * answer blanks, question stems, knowledge-point labels, remark boxes and .MathLs. With
     * fontSize 20, every such rule reads "font-size: 20px". It reads the static field at call
     * time, so it reflects the most recent initWebView.
     */
    @NotNull
    private static String buildFontCss() {
        int size = fontSize;
        // The blank's text colour has alpha 0, so an answer blank shows only its bottom border.
        return "" +
                ".root-container.android {\n" +
                "    font-size: "+size+"px !important;\n" +
                "}\n" +
                "img.kfformula {\n" +
                "    width: auto !important;\n" +
                "    max-width: 100%;\n" +
                "}\n" +
                "body, html .MathJax_Display {\n" +
                "    display: inline !important;\n" +
                "    font-weight: 400;\n" +
                "    font-size: "+size+"px\n" +
                "}\n" +
                "body, html .MathJax_Display .mn{\n" +
                "    font-size: "+size+"px;\n" +
                "    font-weight: 400\n" +
                "}\n" +
                "body, html .MathJax_Display .mi {\n" +
                "    font-size: "+size+"px;\n" +
                "    font-weight: 400\n" +
                "}\n" +
                "body, html .MathJax_Display .mo {\n" +
                "    font-size: "+size+"px;\n" +
                "    font-weight: 400\n" +
                "}\n" +
                "div.quizPutTag {\n" +
                "    display: inline-block;\n" +
                "    padding: 3px 10px 1px 10px;\n" +
                "    margin: 0 3px;\n" +
                "    font-size: "+size+"px;\n" +
                "    min-width: 30px;\n" +
                "    min-height: 16px;\n" +
                "    line-height: 1.7em;\n" +
                "    height: auto;\n" +
                "    border-bottom: 1px solid #030303;\n" +
                "    text-decoration: none;\n" +
                "    background: #fff;\n" +
                "    color: rgba(255, 255, 255, .00)\n" +
                "}\n" +
                "h1.q-tigan {\n" +
                "    display: inline-block;\n" +
                "    font-size: "+size+"px;\n" +
                "    padding-left: 0\n" +
                "}\n" +
                ".points-box .point {\n" +
                "    display: inline-block;\n" +
                "    height: 32px;\n" +
                "    padding: 0 24px;\n" +
                "    margin-bottom: 15px;\n" +
                "    font-size: "+size+"px;\n" +
                "    line-height: 1.7em;\n" +
                "    color: #3bf;\n" +
                "    border: 1px solid #3bf;\n" +
                "    border-radius: 18px;\n" +
                "    text-decoration: none;\n" +
                "    text-align: center;\n" +
                "    min-width: 96px;\n" +
                "    max-width: 100%;\n" +
                "    overflow: hidden;\n" +
                "    white-space: nowrap;\n" +
                "    text-overflow: ellipsis\n" +
                "}\n" +
                ".points-box .major {\n" +
                "    position: absolute;\n" +
                "    top: -8px;\n" +
                "    left: 19px;\n" +
                "    padding: 0 5px;\n" +
                "    font-size: "+size+"px;\n" +
                "    line-height: 1;\n" +
                "    color: #ffba47;\n" +
                "    background-color: #fff;\n" +
                "    z-index: 10\n" +
                "}\n" +
                ".remark-box {\n" +
                "    display: none;\n" +
                "    position: absolute;\n" +
                "    max-width: 100%;\n" +
                "    top: 0;\n" +
                "    left: 0;\n" +
                "    padding: 10px;\n" +
                "    background: #5d5e5e;\n" +
                "    border-radius: 4px;\n" +
                "    font-size: "+size+"px;\n" +
                "    color: #fff;\n" +
                "    text-align: justify;\n" +
                "    text-justify: inter-ideograph;\n" +
                "    word-wrap: break-word;\n" +
                "    white-space: pre;\n" +
                "    z-index: 10\n" +
                "}\n" +
                ".liter-point-header {\n" +
                "    font-size: "+size+"px\n" +
                "}\n" +
                ".MathLs {\n" +
                "    border: 0 none;\n" +
                "    direction: ltr;\n" +
                "    line-height: normal;\n" +
                "    display: inline;\n" +
                "    float: none;\n" +
                "    font-size: "+size+"px;\n" +
                "    font-style: normal;\n" +
                "    font-weight: 400;\n" +
                "    letter-spacing: normal;\n" +
                "    line-height: normal;\n" +
                "    margin: 0;\n" +
                "    padding: 0;\n" +
                "    text-align: left;\n" +
                "    text-indent: 0;\n" +
                "    text-transform: none;\n" +
                "    white-space: nowrap;\n" +
                "    word-spacing: normal;\n" +
                "    word-wrap: normal;\n" +
                "    -webkit-text-size-adjust: none\n" +
                "}";
    }
    /**
     * Wraps a fragment in a simpler page: MathJax, jQuery and one more script from a remote host,
     * the bundled ques.css, and a body with no margins. Unlike buildMathHtml, it adds no MathJax
     * configuration and no bold wrapper div.
     */
    private static String buildPlainHtml(String html){
        StringBuilder builder = new StringBuilder();
        builder.append("<html lang='zh-CN'>");
        builder.append("<head>");
        builder.append("<style type='text/css'> u{color: darkblue} ").append("</style>");
        builder.append("<script src='https://static.tiku.100tal.com/xes_souti/assets/sdk/h5/common/MathJax-2.6.1/MathJax.js?config=TeX-AMS-MML_HTMLorMML'></script>");
        builder.append("<script src='https://static.tiku.100tal.com/xes_souti/assets/sdk/h5/common/jquery.min.js'></script>");
        builder.append("<script src='https://static.tiku.100tal.com/xes_souti/assets/sdk/h5/common/aft.js'></script>");
        builder.append("<link rel='https://static.tiku.100tal.com/xes_souti/assets/sdk/h5/common/static/default.css' type='text/css' />");

        String jqmath_root_data = "file:///android_asset/jqmath/";
        builder.append("<link rel='stylesheet' href='"+jqmath_root_data + "ques.css" + "' type='text/css' />");

        builder.append("<style>img{max-width:100% !important;}</style>");
        builder.append("</head>");
        builder.append("<body style='margin:0;padding:0;word-wrap:break-word;'>");
        builder.append(html);
        builder.append("</body></html>");
        html = builder.toString();
        return html;
    }

    /**
     * The one WebView that renders print pages, shared by every HTML print path. initWebView sets
     * it and onDestroy clears it.
     */
    static MyQuesView quesView = null;

    /**
     * Binds quesView to the view with id mqv_ques_printerview in activity's layout. The activity
     * must contain that view, because findViewById returns null otherwise and the next call needs
     * the view. It also sets fontSize and the view's default font size.
     */
    public static void initWebView(Activity activity){
        quesView = activity.findViewById(ResourceIds.mqv_ques_printerview);
        quesView.setVerticalScrollBarEnabled(false);
        quesView.getSettings().setLoadWithOverviewMode(true);
        WebSettings setting = quesView.getSettings();
        float density = activity.getResources().getDisplayMetrics().density;
        LogUtils.printTagged("size density==", density+"");
        // Screen width divided by 18, then by density, truncated to int. A 1080-pixel-wide screen
        // at density 3.0 gives 60, then 20 CSS pixels, which is 60 physical pixels, one eighteenth
        // of the width.
        fontSize = (int) (DensityUtil.screenWidth(activity.getApplicationContext())/18 / density);
        LogUtils.printTagged("size fontSize==", fontSize+"");
        setting.setDefaultFontSize(fontSize);
    }

    /**
     * An empty path is reported through callback, when one is given, and stops here. The printer
     * is checked only after that. Once connected, callback is used with no null check.
     */
    public static void printImage(Activity activity, String path, ProgressCallback callback){
        if (TextUtils.isEmpty(path)){
            if (callback != null){
                callback.onError("图片地址错误");
            }
        }else {
            if (!PrinterManager.connected){
                PrinterListActivity.jumptoMe(activity);
            }else {
                callback.onPrintStart();
                loadAndCompress(activity, path, callback);
            }
        }
    }

    /**
     * Glide decodes path into a Bitmap and hands it, along with path and callback, to
     * BitmapLoadTarget. Using the application context ties the load to the application's lifecycle
     * rather than the activity's.
     */
    private static void loadAndCompress(Activity activity, String path, ProgressCallback callback){
        Glide.with(activity.getApplicationContext())
                .asBitmap()
                .load(path)
                .into(new BitmapLoadTarget(path, callback));
    }

    /**
     * Callback of the print job in progress, shared by captureWebView, printBitmap and the failure
     * paths. Each captureWebView replaces it, and reset and onDestroy clear it.
     */
    static ProgressCallback printCallback = null;
    /**
     * Renders a WebView's whole content into a bitmap and prints it. Measuring with UNSPECIFIED in
     * both directions lets the view report its natural content size, and layout applies that size
     * before drawing.
     */
    static void captureWebView(WebView p_WebView, final ProgressCallback callback){
        printCallback = callback;
        p_WebView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        p_WebView.layout(0, 0, p_WebView.getMeasuredWidth(), p_WebView.getMeasuredHeight());
        p_WebView.setDrawingCacheEnabled(true);
        p_WebView.buildDrawingCache();
        // The height limit scales with width as width × 10000 / 384 in integer arithmetic. At 1080
        // pixels wide the limit is 10800000 / 384 = 28125, and a taller page is reported as too
        // long with nothing printed.
        int frintermaxheight=p_WebView.getMeasuredWidth()*10000/384;

        if(p_WebView.getMeasuredHeight()>frintermaxheight) {
            printCallback.onError("打印内容过长");
            return;
        }

        Bitmap bitmap;
        try {
            // RGB_565 uses 2 bytes per pixel and no alpha. At the limit of 1080 × 28125, that is
            // still 60,750,000 bytes, a size the OutOfMemoryError handler below covers.
            bitmap = Bitmap.createBitmap(p_WebView.getMeasuredWidth(), p_WebView.getMeasuredHeight(), Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, p_WebView.getMeasuredHeight(), paint);
            p_WebView.draw(canvas);
            // Pages wider than 384 pixels are scaled down by the same factor on both axes, keeping
            // the aspect ratio. For example, 1080 × 3000 becomes 384 × about 1067 with factor
            // 0.3556. Narrower pages print at their own size.
            if (p_WebView.getMeasuredWidth() > 384) {
                float sx = (float) 384 / p_WebView.getMeasuredWidth();
                float sy = (float) 384 / p_WebView.getMeasuredWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(sx, sy);
                LogUtils.printTagged("bitmapSize3==", sx+"::"+sy);

                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix, true);
            }

        } catch (OutOfMemoryError e) {
            printCallback.onError("内容排版异常，请重试");
            return;
        }
        LogUtils.printTagged("图片的宽高：","width=="+bitmap.getWidth()+"  height=="+bitmap.getHeight());
        // printBitmap takes its callback from the static printCallback set at the top of this
        // method.
        printBitmap(bitmap);
    }

    /**
     * Asks the server to typeset the question instead of rendering it in the local view. The
     * request carries the original question id, fixed font and pixel settings, and "1" or "0" for
     * stem, answer and knowledge points, taken from the bean's check flags.
     */
    public static void printQuestionRemote(SearchQuestionData.DataBean.ListBean listBean
            , Activity activity, ProgressCallback callback){
        if (!PrinterManager.connected){
            PrinterListActivity.jumptoMe(activity);
        }else {
            // Unlike the locally rendered paths, this one accepts a null callback.
            if (callback != null){
                callback.onPrintStart();
            }
            HashMap<String, String> options = new HashMap<>();
            options.put("originalquesid", "" + listBean.getOriginalId());
            options.put("fontsize", "3");
            options.put("stem", (listBean.isCheckContent() ? "1": "0"));
            options.put("answer", listBean.isCheckAnswerParse() ? "1" : "0");
            options.put("knowpoint", listBean.isCheckKnowledgePoints() ? "1" : "0");
            options.put("pixheight","384");
            options.put("pixwidth","110");

            SearchApi searchApi = RetrofitClient.getInstance().create(SearchApi.class);
            // Signing happens after every option is in the map and before the request is made from
            // it.
            SignUtil.sign(options);
            // Retrofit runs the request asynchronously. ImageListRequest receives activity and
            // callback, and the lambda passes the text it gets to callback.onError when a callback
            // exists.
            searchApi.getTypesetting(options).enqueue(new ImageListRequest((String data) -> {
                LogUtils.printTagged("data", "file " + data);
                if (callback != null){
                    callback.onError(data);
                }
            }, activity, callback));
        }
    }

    /**
     * The current print job. Each printBitmap disposes the previous one if it is still live, and
     * onDestroy disposes it too.
     */
    private static Disposable printDisposable = null;
    /**
     * Same flow as printQuestionMath, except the fragment is wrapped by buildPlainHtml.
     */
    public static void printQuestionPlain(SearchQuestionData.DataBean.ListBean listBean, Activity activity
            , ProgressCallback callback){
        if (!PrinterManager.connected){
            PrinterListActivity.jumptoMe(activity);
        }else {
            callback.onPrintStart();
            String html = buildQuestionHtml(listBean);
            html = buildPlainHtml(html);

            if (PrintHelper.quesView == null ) {
                initWebView(activity);
            }
            PrintHelper.quesView.setWebViewClient(new PageLoadClient(callback));
            LogUtils.printTagged("test","设置数据");
            PrintHelper.quesView.setFullHtmlText(html);
        }
    }

    /**
     * Assembles the checked sections in a fixed order: question, then answer and analysis, then
     * knowledge points, and runs cleanHtml over the whole text. With no flag set, the result is an
     * empty string.
     */
    private static String buildQuestionHtml(SearchQuestionData.DataBean.ListBean listBean){
        String htmlStr = "";

        StringBuffer stringBuffer = new StringBuffer();
        if (listBean.isCheckContent()){
            stringBuffer.append("【题目】<br />");
            stringBuffer.append(listBean.getPrettyQuesContent());
        }
        if (listBean.isCheckAnswerParse()){

            // Each section starts on a new line: <br /> is added when the text so far is empty or
            // does not already end with one. With the question checked, 【题目】<br />X becomes
            // 【题目】<br />X<br />【答案解析】. With the question unchecked, the section opens with a
            // leading <br />.
            if (TextUtils.isEmpty(stringBuffer.toString()) || !stringBuffer.toString().endsWith("<br />")){
                stringBuffer.append("<br />");
            }
            stringBuffer.append("【答案解析】");

            // An answer line appears only when the answer is non-null and non-empty. A missing
            // analysis gets the placeholder 暂未添加解析 instead, so this section always has at least
            // one line after its heading.
            if (listBean.getQuesAnswer() != null && !listBean.getQuesAnswer().isEmpty()){
                stringBuffer.append("<br />");
                stringBuffer.append("答案：");
                stringBuffer.append(listBean.getQuesAnswer());
            }

            if (listBean.getQuesParse() != null && !listBean.getQuesParse().isEmpty()){
                stringBuffer.append("<br />");
                stringBuffer.append("解析：");
                stringBuffer.append(listBean.getQuesParse());
            }else {
                stringBuffer.append("<br />");
                stringBuffer.append("暂未添加解析");
            }
        }
        if (listBean.isCheckKnowledgePoints()){
            // Same line-break rule as the answer section, so the knowledge points also start on
            // their own line.
            if (TextUtils.isEmpty(stringBuffer.toString())|| !stringBuffer.toString().endsWith("<br />")){
                stringBuffer.append("<br />");
            }
            stringBuffer.append("【知识点】");
            stringBuffer.append("<br />");
            stringBuffer.append(listBean.getRelationKnowledgePoints());
        }
        htmlStr = stringBuffer.toString();
        htmlStr = cleanHtml(htmlStr);
        return htmlStr;
    }

    /**
     * Timer started after a print job is sent. It emits "error" to a PrintFailureConsumer after
     * 120 seconds unless disposed first. Each later successful send restarts it, and onDestroy
     * disposes it.
     */
    private static Disposable timeoutDisposable = null;
    /**
     * Sends bmp to the printer on an io thread and handles the outcome on the main thread. It
     * reads the static printCallback, so that must already be set, as captureWebView does. The
     * same callback also becomes PrinterManager's print listener.
     */
    static void printBitmap(Bitmap bmp){
        // Only one job runs at a time: an unfinished earlier job is disposed, so its result no
        // longer reaches its subscriber.
        if (printDisposable != null){
            if (!printDisposable.isDisposed()){
                printDisposable.dispose();
            }
        }

        if (!PrinterManager.connected){
            printCallback.onError("打印出错");
        }

        PrinterManager.setPrintListener(printCallback);

        // The printer commands run in a fixed order: initialise, mode 1, feed, print the bitmap,
        // feed, end. Any exception becomes the value "error" rather than an Rx error, so the
        // subscriber only ever sees one of two strings and the stream never completes on its own.
        printDisposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                PrinterManager.printer.initPrinter();
                PrinterManager.printer.setPrintMode(1);
                PrinterManager.printer.feedPaper(10);
                PrinterManager.printer.printBitmap(bmp, 0, 212);
                PrinterManager.printer.feedPaper(100);
                PrinterManager.printer.endPrint();
                emitter.onNext("success");
            } catch (Exception e) {
                emitter.onNext("error");
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String printResult) -> {
                    LogUtils.printTagged("printResult1==",printResult);
                    // On "success", any earlier timeout is cancelled and a new 120-second one
                    // starts. On "error", the failure is reported and reset detaches printCallback
                    // and the printer listener.
                    if (TextUtils.equals("success", printResult)){
                        if (timeoutDisposable != null){
                            if (!timeoutDisposable.isDisposed()){
                                timeoutDisposable.dispose();
                            }
                        }

                        timeoutDisposable = Observable.just("error")
                                .delay(120L, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PrintFailureConsumer(printResult));
                    }else {
                        printCallback.onError("打印出错");
                        LogUtils.printTagged("printResult4==",printResult);
                        reset();
                    }
                });
    }

    private static void printBinarizedBitmap(Bitmap origin){
        if (printDisposable != null){
            if (!printDisposable.isDisposed()){
                printDisposable.dispose();
            }
        }
        if (!PrinterManager.connected){
            printCallback.onError("打印出错");
        }
        PrinterManager.setPrintListener(printCallback);
        printDisposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                Pix pix = ReadFile.readBitmap(origin);
                Pix pix8 = Convert.convertTo8(pix);
                pix.recycle();
                int width = 30;
                float grayThreshold = 0.2f;
                int whiteThreshold = 1;
                int blackThreshold = 1;
                pix = Binarize.sauvolaBinarizeTiled(pix8, width, grayThreshold, whiteThreshold, blackThreshold);
                pix8.recycle();
                Bitmap binarized = WriteFile.writeBitmap(pix);
                pix.recycle();
                PrinterManager.printer.setPrintMode(1);
                PrinterManager.printer.initPrinter();
                PrinterManager.printer.beginPrint();
                PrinterManager.printer.feedPaper(10);
                PrinterManager.printer.printBitmap(binarized,0);
                PrinterManager.printer.feedPaper(100);
                PrinterManager.printer.endPrint();
                emitter.onNext("success");
            }catch (Exception e){
                emitter.onNext("error");
                e.printStackTrace();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    if (TextUtils.equals("success", result)){
                        if (timeoutDisposable != null){
                            if (!timeoutDisposable.isDisposed()){
                                timeoutDisposable.dispose();
                            }
                        }

                        timeoutDisposable = Observable.just("error")
                                .delay(120L, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PrintFailureConsumer(result));
                    }else {
                        printCallback.onError("打印出错");
                    }
                });
    }

    /**
     * 打印
     * @param activity Activity
     * @param paths 图片地址
     * @param callback 回调
     */
    public static void printImages(Activity activity, List<String> paths, ProgressCallback callback){
        // Every path is checked before anything prints. The first empty one is reported once
        // through callback, when one is given, and nothing prints. An empty list passes the check.
        boolean validPaths = true;
        for (String path : paths ) {
            if (TextUtils.isEmpty(path)){
                if (callback != null){
                    callback.onError("图片地址错误");
                }
                validPaths = false;
                break;
            }
        }
        if (!validPaths){
            return;
        }

        if (!PrinterManager.connected){
            PrinterListActivity.jumptoMe(activity);
        }else {
            callback.onPrintStart();
            // Observable.just with no scheduler emits on the calling thread, so PrintObserver
            // receives the list before this method returns.
            Observable.just(paths)
                    .subscribe(new PrintObserver(activity, paths, callback));
        }
    }

    /**
     * Prints an OCR result with the same view and page-load flow as printQuestionMath, using the
     * page from buildOcrHtml.
     */
    public static void printOcrResult(UploadOcrImageResult.DataBean data, Activity activity
            , ProgressCallback callback){
        if (!PrinterManager.connected){
            PrinterListActivity.jumptoMe(activity);
        }else {
            callback.onPrintStart();
            // The page is built before the view is bound. Its font sizes therefore come from
            // fontSize as set by an earlier initWebView, or 0 if none has run yet.
            String html = buildOcrHtml(data);

            if (PrintHelper.quesView == null ) {
                initWebView(activity);
            }
            PrintHelper.quesView.setWebViewClient(new PageLoadClient(callback));
            LogUtils.printTagged("test","设置数据");
            PrintHelper.quesView.setFullHtmlText(html);
        }
    }

    /**
     * Builds the question and answer sections of an OCR result and cleans them as
     * buildQuestionHtml does. Here answer and hint are appended unconditionally, and StringBuffer
     * writes a null String as the text null.
     */
    private static String buildOcrAnswerHtml(UploadOcrImageResult.DataBean dataBean){
        String htmlStr = "";
        StringBuffer stringBuffer = new StringBuffer();
        if (dataBean.isCheckContent()){
            stringBuffer.append("【题目】<br />");
            stringBuffer.append(dataBean.getQuestion());
        }
        if (dataBean.isCheckAnswerParse()){

            if (TextUtils.isEmpty(stringBuffer.toString()) || !stringBuffer.toString().endsWith("<br />")){
                stringBuffer.append("<br />");
            }
            stringBuffer.append("【答案解析】");
            stringBuffer.append("<br />");
            stringBuffer.append("答案：");
            stringBuffer.append(dataBean.getAnswer());
            stringBuffer.append("<br />");
            stringBuffer.append("解析：");
            stringBuffer.append(dataBean.getHint());
        }
        htmlStr = stringBuffer.toString();
        htmlStr = cleanHtml(htmlStr);
        return htmlStr;
    }

    /**
     * Builds the OCR page from one stylesheet link per URL in getCss and one script tag per URL in
     * getJs; both lists are iterated directly, so they must be non-null. The bundled haoweilai.js,
     * the font CSS and a bold div sized by fontSize come after them. Plain script tags run in
     * document order, so haoweilai.js runs after the server-supplied scripts.
     */
    private static String buildOcrHtml(UploadOcrImageResult.DataBean data){
        StringBuilder builder = new StringBuilder();
        String jqmath_root_data = "file:///android_asset/jqmath/";
        String fontCss = buildFontCss();
        builder.append("<html>");
        builder.append("<head>");
        builder.append("<meta charset=\"UTF-8\">");

        List<String> cssList = data.getCss();
        for (String cssUrl : cssList ) {
            builder.append("<link rel='stylesheet' href='");
            builder.append(cssUrl);
            builder.append("' />");
        }

        List<String> jsList = data.getJs();
        for (String jsUrl : jsList ) {
            builder.append("<script src='");
            builder.append(jsUrl);
            builder.append("'></script>");
        }
        builder.append("<script  src='")
                .append(jqmath_root_data).append("haoweilai.js").append("'></script>");
        builder.append("<style type='text/css'> u{color: darkblue} p { margin: 0;padding: 0;}")
                .append(fontCss)
                .append("</style>");
        builder.append("<style>img{max-width:100% !important;}</style>");
        builder.append("</head>");
        builder.append("<body style=\"word-wrap:break-word; font-family:Arial;background:#ffffff;margin:0;padding:0\">");
        builder.append("<div ").append(" style=\"font-weight:bold;font-size:"+fontSize+"px;line-height:200%;\"> ");
        builder.append(buildOcrAnswerHtml(data));
        builder.append("</div>");
        builder.append("</body></html>");
        return builder.toString();
    }

    // 释放
    public static void onDestroy(){
        // Releases what the static state holds: the callback, the three disposables, the shared
        // view reference and the printer connection. After it runs, the next HTML print binds
        // quesView again through initWebView.
        LogUtils.printTagged("PrintUtil", "ondestory");
        if (printCallback != null){
            printCallback = null;
        }
        if (startDisposable != null){
            if (!startDisposable.isDisposed()){
                LogUtils.printTagged("disposable", "cancled");
                startDisposable.dispose();
            }
        }
        if (printDisposable != null){
            if (!printDisposable.isDisposed()){
                printDisposable.dispose();
            }
        }
        if (timeoutDisposable != null){
            if (!timeoutDisposable.isDisposed()){
                timeoutDisposable.dispose();
            }
        }

        if (quesView != null){
            ViewGroup parent = (ViewGroup) quesView.getParent();
            quesView = null;
            parent.removeView(quesView);
        }
        PrinterManager.abortConnect();
    }

    static Disposable startDisposable = null;
    /**
     * Detaches the current callback from both this class and PrinterManager, leaving the print and
     * timeout disposables as they are.
     */
    public static void reset(){
        printCallback = null;
        PrinterManager.clearPrintListener();
    }
}
