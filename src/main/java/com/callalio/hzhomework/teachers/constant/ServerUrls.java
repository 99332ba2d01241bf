/*
 * Holds the server addresses the app calls. It picks an API host and a file host from
 * ApiEnvironment.current, and uses fixed static-page and object-storage hosts. ApiUrls builds each
 * endpoint string by joining one of those hosts with a path. The nested PathConfig derives local
 * storage folders from Android's Environment. All values are static strings filled in when each
 * class is first loaded, so a later change to ApiEnvironment.current does not alter URLs already
 * built in ApiUrls.
 */
package com.callalio.hzhomework.teachers.constant;

import android.os.Environment;

import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;

import java.io.File;

public class ServerUrls {

    /**
     * Asset page of the bundled pdf.js viewer. A document address is appended after the trailing
     * file= to open it, as in pdfViewerUrl + documentAddress.
     */
    public static String pdfViewerUrl = "file:///android_asset/pdfjs/web/viewer.html?file=";
    public static String pdfExtension = ".pdf";
    /**
     * Starts at 0. During startup, XyApplication.initPrivacyVersion overwrites it with the value
     * stored under USER_PRIVACY_VERSION.
     */
    public static int privacyVersion = 0;

    /**
     * Chooses the API host by build environment: Debug, Test and PreRelease each have their own
     * address, and any other value keeps the initial default. The chosen host is then passed
     * through ApiEnvironment.host, and callers receive that result.
     */
    public static String getApiHost() {
        String host = "https://api.homework.example";

        switch (ApiEnvironment.current) {
            case Debug:
                //调试环境
                host = "http://10.1.1.49:8036";
                break;
            case Test:
                //测试环境
                host = "http://10.1.25.42:8034";
                break;
            case PreRelease:
                //预发环境
                host = "http://203.0.113.32:8016";
                break;
            default:
                break;
        }
        return ApiEnvironment.host(host);
    }

    /**
     * Follows the same scheme as getApiHost, but only Debug has its own file server; Test,
     * PreRelease and every other environment keep the default file host.
     */
    private static String getFileHost() {
        String host = "http://files.homework.example";

        switch (ApiEnvironment.current) {
            case Debug:
                //调试环境
                host = "http://10.1.1.49:8037";
                break;
            default:
                break;
        }
        return ApiEnvironment.host(host);
    }

    /**
     * Static pages such as help, agreement and privacy use one host in every environment, still
     * passed through ApiEnvironment.host.
     */
    private static String getStaticHost() {
        return ApiEnvironment.host("https://static.homework.example");
    }

    /**
     * Object-storage host, the same for every environment.
     */
    public static String getOssHost() {
        return ApiEnvironment.host("https://files-bucket.oss-cn-hangzhou.aliyuncs.com");
    }

    /**
     * Endpoint addresses, each one a host plus a fixed path. These static fields are initialised
     * in textual order when ApiUrls is first touched, and getApiHost runs only once at that
     * moment. The build environment must therefore be settled before any code reads this class.
     */
    public static class ApiUrls {
        /**
         * Must stay above every field that uses it. A field declared earlier would read apiBase
         * while it is still null and become a string such as "null/Teacher/TBBS/GetTopicList".
         */
        public static String apiBase = getApiHost();

        /**
         * Host for the article pages behind articleUrl and articleClassUrl; visible only inside
         * this package.
         */
        static String cvHost = ApiEnvironment.host("http://articles.homework.example");
        /**
         * Template for picture addresses in object storage. The {vosskey} token is kept literally,
         * and nothing in this class substitutes it.
         */
        public static String ossPicUrl = "https://files-bucket.oss-cn-hangzhou.aliyuncs.com/" +
                "{vosskey}.jpg";

        /**
         * Most entries below are apiBase plus a path. The exceptions use getFileHost (picture and
         * video upload, file chunks), cvHost (articles) or getStaticHost (static pages).
         */
        public static String topicListUrl = apiBase + "/Teacher/TBBS/GetTopicList";
        public static String topicInfoUrl = apiBase + "/Teacher/TBBS/GetTopicInfo";
        public static String addGoodUrl = apiBase + "/Teacher/TBBS/AddGood";
        /**
         * Goes to the file host rather than apiBase, so in Debug builds it follows the debug
         * address chosen in getFileHost.
         */
        public static String uploadPictureUrl = getFileHost() + "/upload/uploadpicture";
        public static String replyTopicUrl = apiBase + "/Teacher/TBBS/ReplyTopic";
        public static String addTopicUrl = apiBase + "/Teacher/TBBS/AddTopic";
        public static String loginUrl = apiBase + "/Common/User/Login";
        public static String appLoginUrl = apiBase + "/Common/User/AppLogin";
        public static String userClassListUrl = apiBase + "/Teacher/Teaching/GetUserClassList";
        public static String addFeedbackUrl = apiBase + "/Common/User/AddFeedBack";
        public static String homeworkListUrl = apiBase + "/Teacher/HomeWork/GetTRHomeWorkLIstByClassId";
        public static String answerPicListUrl = apiBase + "/Teacher/HomeWork/GetAnswerPicList";
        public static String submittedStudentListUrl = apiBase + "/Teacher/HomeWork/GetSubmittedAnswerStudentList";
        public static String transcriptsUrl = apiBase + "/Teacher/Transcripts/GetAllTranscriptsByHomeWorkIdAndClassId";
        public static String quesStatisticsUrl = apiBase + "/Teacher/QuesStatistics/GetQuesStatisticsById";
        public static String enterPointStateUrl = apiBase + "/Teacher/HomeWork/GetEnterPointState";
        public static String studentQuesInfoUrl = apiBase + "/Teacher/HomeWork/GetStudentQuesInfo";
        public static String cancelEnterPointUrl = apiBase + "/Teacher/HomeWork/CancelEnterPoint";
        public static String completeStatusUrl = apiBase + "/Teacher/HomeWork/GetCompleteHomeWrokStatus";
        public static String updateQuesPointUrl = apiBase + "/Teacher/HomeWork/UpdateQuesPoint";
        public static String remindUrl = apiBase + "/Teacher/HomeWork/Remind";
        public final static String sendValidationCodeUrl = apiBase + "/Common/User/SendValidationCode";
        public final static String modifyPasswordUrl = apiBase + "/Common/User/ModifyPassword";
        public final static String forgetPasswordUrl = apiBase + "/Common/User/ForgetModifyPassword";
        public final static String userInfoByNameUrl = apiBase + "/Common/User/GetUserInfoByName";
        public static String noAssignmentListUrl = apiBase + "/Teacher/HomeWork/GetNoAssignmentList";
        public static String deleteHomeworkUrl = apiBase + "/Teacher/HomeWork/DeleteTRCreatedHomeWorksbyId";
        public static String classListForAssignUrl = apiBase + "/teacher/homework/GetClassListForAssign";
        /**
         * Marked deprecated; addHomeworkUrl just below is the same endpoint under a v2 path
         * segment.
         */
        @Deprecated
        public static String addHomeworkOldUrl = apiBase + "/Teacher/HomeWork/AddTRHomeWorks";
        public static String addHomeworkUrl = apiBase + "/Teacher/HomeWork/v2/AddTRHomeWorks";
        public static String searchQuestionUrl = apiBase + "/Question/Question/Search";
        public static String questionAmountUrl = apiBase + "/Teacher/QuesStatistics/GetQuestionAmount";
        public static String searchPaperUrl = apiBase + "/Question/SchoolPaper/SearchPaper";
        public static String homeworkInfoUrl = apiBase + "/Teacher/HomeWork/GetHomeWorkInfoByHomeWorkId";
        public static String intelligenceQuesUrl = apiBase + "/Teacher/QuesStatistics/IntelligenceQues";
        public static String paperDetailUrl = apiBase + "/Question/SchoolPaper/Detail";
        public static String collectPaperUrl = apiBase + "/Fundament/Collect/Paper";
        public static String collectQuestionUrl = apiBase + "/Fundament/Collect/Question";
        public static String collectQuesUrl = apiBase + "/Teacher/QuesStatistics/CollectQues";
        public static String deleteCollectQuesUrl = apiBase + "/Teacher/QuesStatistics/DeleteCollectQues";
        public static String saveCreateHomeworkUrl = apiBase + "/Teacher/HomeWork/SaveCreateHomeWork";
        public static String postErrorQuesUrl = apiBase + "/Teacher/QuesStatistics/PostErrorQues";
        public static String replaceMdmQuesListUrl = apiBase + "/Teacher/QuesStatistics/GetReplaceMDMQuesList";
        public static String mdmQuesByBigIdUrl = apiBase + "/Teacher/QuesStatistics/GetMDMQuesByBigQuesID";
        public static String assignedClassesUrl = apiBase + "/Teacher/HomeWork/GetHWAssignedClasses";
        public static String cancelHomeworkUrl = apiBase + "/Teacher/HomeWork/CancelHomeWork";
        public static String noAssignSaveUrl = apiBase + "/Teacher/HomeWork/NoAssginHomeWorkSave";
        public static String noticeSendListUrl =  apiBase + "/Common/Notices/GetNoticeSendList";
        public static String noticeDeletedListUrl =  apiBase + "/Common/Notices/GetNoticeDeletedList";
        public static String noticeInfoUrl =  apiBase + "/Common/Notices/GetNoticeInfo";
        public static String deleteNoticeUrl =  apiBase + "/Common/Notices/DeleteNoticeSendByNoticeId";
        public final static String setUserPlatformUrl = apiBase + "/Common/User/SetUserPlatform";
        public final static String unreadInfoCountUrl = apiBase + "/Common/Notices/GetUnreadInfoCount";

        /**
         * Chunk lookup and video upload go to the file host. Recording the video (addUserVideoUrl)
         * and checking whether a file exists go to apiBase.
         */
        public final static String fileChunkUrl = getFileHost()+ "/Video/GetFileChunk";
        public final static String uploadVideoUrl = getFileHost() + "/Video/UpLoadVideo";
        public final static String addUserVideoUrl = apiBase + "/Common/UserVideo/AddUserVideo";
        public final static String judgeFileExistUrl = apiBase + "/Common/UserVideo/JudgeFileExist";
        public final static String userVideosUrl = apiBase + "/Teacher/Video/GetUserVideos";
        public final static String searchUserVideosUrl = apiBase + "/Teacher/Video/SearchUserVideos";
        public final static String deleteVideoUrl = apiBase + "/Teacher/Video/DeleteVideo";
        public final static String articleUrl = cvHost + "/ShowArticle.aspx";
        /**
         * Already carries a query string, so any further parameters must be joined with & rather
         * than ?.
         */
        public final static String articleClassUrl = cvHost + "/ShowArticleClass.aspx?IntroNum=80";
        public final static String schoolClassListUrl = apiBase + "/Teacher/Teaching/GetSchoolClassList";
        public final static String addTeachingUrl = apiBase + "/Teacher/Teaching/AddTeaching";
        public final static String updateTeachingUrl = apiBase + "/Teacher/Teaching/UpdateTeaching";
        public final static String deleteTeachingUrl = apiBase + "/Teacher/Teaching/DeleteTeaching";
        public final static String appVersionCheckUrl = apiBase + "/Common/System/AppVersionCheck";
        public final static String updateHomeworkNameUrl = apiBase + "/Teacher/HomeWork/UpdateHomeworkName";
        public final static String updatePlayTimesUrl = apiBase + "/Common/UserVideo/UpdatePlayTimesByVideoId";

        public final static String sendLoginCodeUrl = apiBase + "/Common/User/SendLoginValidationCode";
        public final static String messageLoginUrl = apiBase + "/Common/User/MessageLogin";
        public final static String answerPicCorrectionsUrl = apiBase + "/Teacher/HomeWork/AnswerPicCorrectionsPhone";
        public final static String loadingBarUrl = apiBase + "/Teacher/ClassWeakness/LoadingBar";
        public final static String classKpointListUrl = apiBase + "/Teacher/ClassWeakness/GetClassKpointList";
        public final static String autoQuesListUrl = apiBase + "/Teacher/ClassWeakness/GetAutoQuesList";
        public final static String redoItBackUrl = apiBase + "/Teacher/HomeWork/RedoItBack";
        public final static String questionBodyUrl = apiBase + "/Teacher/QuesStatistics/GetQuestionBodyById";
        public final static String studentsUrl = apiBase + "/Teacher/Manage/GetStudents";
        public final static String resetPasswordUrl = apiBase + "/Teacher/Manage/ResetPassword";
        public final static String thirdAuthorizeUrl = apiBase + "/Common/User/GetThirdAuthorize";
        public final static String teacBooksUrl = apiBase + "/Teacher/TeachBookAlbum/GetTeacBooks";
        public final static String teachBookPapersUrl = apiBase + "/Teacher/TeachBookAlbum/GetTeachBookPapers";
        public final static String paperStructureUrl = apiBase + "/Teacher/HomeWork/GetTeachPaperStructure";
        public final static String saveTeachHomeworkUrl = apiBase + "/Teacher/HomeWork/SaveTeachHomeWork";
        public final static String errorQuesSituationUrl = apiBase + "/Teacher/HomeWork/GetErrorQuesSituation";
        public final static String classPowerLevelRateUrl = apiBase + "/Teacher/ClassWeakness/GetClassPowerLevelRate";

        /**
         * All of these pages sit in one folder on the static host, which does not vary with the
         * environment.
         */
        public final static String helpUrl = getStaticHost() + "/jqzy/html/mhelp.html";
        public final static String agreementUrl = getStaticHost() + "/jqzy/html/agreement-jzjxt.html";
        public final static String privacyUrl = getStaticHost() + "/jqzy/html/privacy-jzjxt-teacher.html";
        public final static String accusationUrl = getStaticHost() + "/jqzy/html/accusation.html";
        public final static String logoutUrl = getStaticHost() + "/jqzy/html/account-logout.html";
    }

    /**
     * Local folders on shared storage, computed once when PathConfig is first loaded.
     */
    public final static class PathConfig {
        /**
         * Concatenating with an empty string turns the File into its path string.
         */
        public final static String externalStorageRoot = Environment.getExternalStorageDirectory() + "";
        private final static String dcimDirectory = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DCIM).getAbsolutePath();
        /**
         * Ends with a separator, e.g. <DCIM path>/xueyihzteachers/, so file names can be appended
         * directly.
         */
        public final static String appStorageDir = dcimDirectory + File.separator + "xueyihzteachers" + File.separator;
        /**
         * Adds temp after appStorageDir, which already ends in a separator; the result also ends
         * in a separator, so file names can be appended directly.
         */
        public final static String tempDir = appStorageDir + File.separator + "temp" + File.separator;

    }
}
