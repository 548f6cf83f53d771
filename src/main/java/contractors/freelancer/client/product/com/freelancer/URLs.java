/*
 * Holds the endpoint addresses the client uses to reach its web service, as public static strings
 * on a class that is never meant to carry instance state. Each address is one of three base
 * strings with a route segment appended. Almost every route goes through the general index.php
 * entry point; two payment routes use their own scripts. Most fields are final and built only from
 * final string literals, so they are compile-time constants. The few non-final fields are plain
 * static variables that are set once when the class initialises and can be reassigned later.
 */
package contractors.freelancer.client.product.com.freelancer;

/**
 * Every member is static, so callers read fields as URLs.NAME and never need an instance. Renaming
 * a field breaks each caller that references it, while changing a route string changes only the
 * request target.
 */
public class URLs {
    /**
     * The shared base for almost every route, ending in a slash so a bare segment can be appended
     * directly. Because it is a private static final String initialised from a literal, each final
     * field built from it is a compile-time constant. The Java compiler copies those constants
     * into the classes that read them, so after changing this base, any caller compiled against
     * the old value keeps the old address until it is recompiled.
     */
    private static final String ROOT_URL = "https://www.backend.example/contractors/php_web_service/public_html/index.php/" ;
    /**
     * A separate base that points at its own PHP script rather than at index.php. In the fields
     * shown, only URL_SEND_TO_PHP is built on it.
     */
    private static final String ROOT_URL1 = "https://www.backend.example/contractors/php_web_service/public_html/CreateThirdPartyPayment.php/" ;
    /**
     * A third base, again pointing at a standalone PHP script. In the fields shown, only
     * URL_SEND_RECEIVER is built on it.
     */
    private static final String ROOT_URL2 = "https://www.backend.example/contractors/php_web_service/public_html/CreateSinglePayout.php/" ;
    /**
     * Worked example of the pattern every field follows: ROOT_URL plus "register" gives the base
     * ending in index.php/ followed by register, so the route is the path segment after the script
     * name.
     */
    public static final String URL_REGISTER = ROOT_URL + "register";
    public static final String URL_REGISTER_PURCHASE = ROOT_URL + "register_purchase";
    public static final String URL_LOGIN = ROOT_URL + "login";
    public static final String URL_LOGIN_For_SALE_JOB = ROOT_URL + "seller_job_login";
    public static final String URL_GET_LIKE_DISLIKE = ROOT_URL + "get_like_dislike";
    public static final String URL_REGISTER_BY_MAIL = ROOT_URL + "register_by_mail";
    public static final String URL_MAIL_REGISTER = ROOT_URL + "register_mail";
    public static final String URL_LOGIN_MAIL = ROOT_URL + "login_mail";
    public static final String URL_LOGIN_ONLY_SALE =  ROOT_URL + "seller_login";
    public static final String URL_PROFILE = ROOT_URL + "profile";
    public static final String URL_PROJECT_DETAILS = ROOT_URL + "/get_project_details_for_report";
    public static final String URL_CONTRACTOR_DETAILS = ROOT_URL + "/get_contractor_details";
    public static final String URL_PROJECT_BID_DETAILS = ROOT_URL + "project_bid_for_report";
    public static final String URL_GET_PDF = ROOT_URL + "get_pdf";
    public static final String URL_ESTIMATIONS_FROM_CONTRACTORS = ROOT_URL + "received_estimations";
    public static final String URL_ESTIMATIONS_LIST_FROM_CONTRACTORS = ROOT_URL + "estimations_list";
    public static final String URL_ESTIMATE_PROJECT_LIST = ROOT_URL + "estimate_project_list";
    public static final String URL_ESTIMATIONS_FROM_CONTRACTORS_BY_PROJECT = ROOT_URL + "contract_by_project_id";
    public static final String URL_GET_AGREEMENT = ROOT_URL + "get_agreement";
    public static final String URL_EDIT_AGREEMENT = ROOT_URL + "edit_agreement";
    public static final String URL_RATING_USER = ROOT_URL + "each_user_rating";
    public static final String URL_PDF_FETCH = ROOT_URL + "get_pdfs";
    public static final String URL_PROFILE_PIC = ROOT_URL + "profile_pic";
    /**
     * Unlike the final fields around it, this one is not final, so it is not a compile-time
     * constant. Callers read its current value at run time, and any code can assign it a different
     * address, which every later reader of the field will then see.
     */
    public static String URL_GET_All_CONTRACTORS_BY_CITY = ROOT_URL + "get_all_contractors_by_city";
    public static final String URL_PROFILE_WITH_LOGO = ROOT_URL + "profile_with_logo";
    public static final String URL_REGISTER_EDIT = ROOT_URL + "edit_profile";
    public static final String URL_REVIEWS_FOR_SELLER = ROOT_URL + "reviews_by_contractors";
    /**
     * Not final, so its value is read at run time and may be reassigned elsewhere. The route is
     * distinct from URL_COUNT_REVIEWS_FOR_SELLERS on the next line, even though the names are
     * similar.
     */
    public static String URL_COUNT_REVIEWS = ROOT_URL + "reviews_count_for_each";
    public static final String URL_COUNT_REVIEWS_FOR_SELLERS = ROOT_URL + "count_ratings_for_sellers";
    public static final String URL_FULL_DESCRIPTION = ROOT_URL + "get_full_description";
    public static final String URL_PROFILE_RATING = ROOT_URL + "profile_rating";
    public static final String URL_POST = ROOT_URL + "post";
    public static final String URL_POST_ESTIMATION = ROOT_URL + "post_estimation";
    public static final String URL_RATE_SELLER = ROOT_URL + "rate_seller";
    public static final String URL_POST_EDIT = ROOT_URL + "post_edit";
    public static final String GRID_IMAGES_PROJECT_WISE = ROOT_URL + "retrieve_images_by_project";
    public static final String URL_POSTED_PROJECTS = ROOT_URL + "posted_projects";
    public static final String URL_REVIEWS = ROOT_URL + "reviews_by_employers";
    public static final String URL_UPDATE_STATUS = ROOT_URL + "publish_project";
    public static final String URL_EDIT = ROOT_URL + "edit_project";
    public static final String URL_DELETE = ROOT_URL + "delete";
    public static final String URL_DRAFT = ROOT_URL + "draft";
    public static final String URL_CANCEL= ROOT_URL + "cancel";
    public static final String URL_FINISH_TIME = ROOT_URL + "finish_time";
    public static final String URL_DISLIKE = ROOT_URL + "give_dislike";
    public static final String URL_SHOW_RATING= ROOT_URL + "get_rating";
    public static final String URL_LIKE= ROOT_URL + "give_like";
    public static final String URL__RATING= ROOT_URL + "rating";
    public static final String URL_BY_YOU= ROOT_URL + "projects_by_you";
    public static final String URL_BID= ROOT_URL + "bid";
    public static final String URL_INACTIVE_BIDS= ROOT_URL + "inactive";
    public static final String URL__ALL_ONGOING_PROJECTS= ROOT_URL + "ongoing_projects";
    public static final String URL__INDIVIDUAL_ONGOING_PROJECTS= ROOT_URL + "individual_ongoing_project";
    public static final String URL__ALL_TODAYS_PROJECTS= ROOT_URL + "today_projects";
    public static final String URL_ALL_AWARDED_PROJECTS= ROOT_URL + "awarded_projects";
    public static final String URL_ALL_CREATED_PROJECTS= ROOT_URL + "created_projects";
    public static final String URL_ALL_CREATED_PROJECTS_SELL = ROOT_URL + "created_projects_sell";
    public static final String URL_ALL_CREATED_PROJECTS_SELL_CITY = ROOT_URL + "projects_Sell_by_city";
    public static final String URL_ALL_CREATED_PROJECTS_SELL_INFO= ROOT_URL + "created_projects_sell_info";
    public static final String URL_ALL_EDITABLE_PROJECTS= ROOT_URL + "editable";
    public static final String URL_ALL_EDITABLE_PROJECT= ROOT_URL + "posted_editable";
    public static final String URL_ALL_COMPLETED= ROOT_URL + "completed_projects";
    public static final String URL_ALL_COMPLETED_HIRER= ROOT_URL + "completed_projects_hirer";
    public static final String URL_ALL_CONTRACTORS= ROOT_URL + "search_contractors";
    public static final String URL_ALL_CONTRACTORS_TO_ZOOM= ROOT_URL + "contractor_zoom";
    /**
     * Not final, so it can be reassigned at run time. It shares no route with URL_INACTIVE_BIDS,
     * which appends "inactive" instead of "active".
     */
    public static String URL_ACTIVE_BIDS= ROOT_URL + "active";
    public static final String URL_INDIDUAL_AWARDED_WORKS= ROOT_URL + "individual_awarded_work";
    public static final String URL_ALL_AWARDED_WORKS= ROOT_URL + "awarded_works";
    public static final String URL_ALL_POSTED_PROJECTS= ROOT_URL + "posted_projects_without_skills";
    public static final String URL_ALL_POSTED_PROJECTS_BY_RADIUS= ROOT_URL + "projects_by_radius";
    public static final String URL_ALL_POSTED_PROJECTS_BY_RADIUS_E= ROOT_URL + "get_location_by_radius_employer";
    public static final String URL_ALL_POSTED_PROJECTS_BY_CITY_EMPLOYER= ROOT_URL + "all_jobs_for_employer";
    public static final String URL_ALL_POSTED_PROJECTS_FOR_PERTICULAR_BIDDER= ROOT_URL + "get_project_id_by_bidder";
    public static final String URL_ALL_POSTED_PROJECTS_BY_CITY= ROOT_URL + "posted_projects_without_skills_by_cities";
    public static final String URL_PARTICULAR_PROJECT= ROOT_URL + "get_particular_project";
    public static final String URL_FIND_PHONE= ROOT_URL + "find_phone";
    public static final String URL_SEND_EMAIL= ROOT_URL + "reset_pass";
    public static final String URL_SHOW_CONTRACTOR_DETAILS= ROOT_URL + "contractor_rate";
    public static final String URL_SEND_CODE= ROOT_URL + "verify_otp";
    public static final String URL_UPDATE_PASS= ROOT_URL + "update_pass";
    public static final String URL_POST_PROPERTY= ROOT_URL + "post_property_project";
    /**
     * The appended text has two segments, notification_count and user, so the request path ends in
     * a nested route rather than a single name.
     */
    public static final String URL_NOTIFICATION_COUNT= ROOT_URL + "notification_count/user";
    /**
     * Like the notification count route, this appends two segments, id_wise_email and bidder, to
     * the base.
     */
    public static final String URL_ID_WISE_EMAIL= ROOT_URL + "id_wise_email/bidder";
    public static final String URL_ALL_PUBLISHED_PROJECTS= ROOT_URL + "published_projects";
    public static final String URL_ASSIGNED_PROJECT_STATUS= ROOT_URL + "update";
    public static final String URL_CANCEL_MILESTONE= ROOT_URL + "cancel_milestone";
    public static final String URL_REPORT_US= ROOT_URL + "report_us";
    public static final String URL_CONTACT_US= ROOT_URL + "contact_us";
    public static final String URL_HIRER_DETAILS= ROOT_URL + "hirer_details";
    /**
     * Not final, so its value can change at run time. Its route, get_contractors_details, differs
     * from the one in URL_CONTRACTOR_DETAILS, so the two fields are not interchangeable.
     */
    public static String URL_GET_All_CONTRACTORS= ROOT_URL + "get_contractors_details";
    public static final String URL_FETCH_MESSAGES = ROOT_URL + "get_chat";
    public static final String URL_FETCH_URL = ROOT_URL + "fetch_url_name";
    public static final String URL_ADD_URL_TO_ALBUM = ROOT_URL + "add_first_url";
    public static final String URL_GET_URL_TO_ALBUM = ROOT_URL + "get_first_url";
    public static final String URL_UPDATE_URL_TO_ALBUM = ROOT_URL + "update_first_url";
    public static final String URL_ADD_TO_ALBUM = ROOT_URL + "add_to_album";
    public static final String URL_UPDATE_TO_ALBUM = ROOT_URL + "update_album";
    public static final String URL_USER_COMPLETED = ROOT_URL + "user_completed_projects";
    /**
     * Builds exactly the same string as URL_CONTRACTOR_CHAT_CONNECTIONS further down, so both
     * names reach one endpoint. Editing only one of them makes them diverge.
     */
    public static final String URL_GET_CONTRACTOR_CHAT = ROOT_URL + "contractor_chat_connection";
    public static final String URL_SEND_MESSAGE = ROOT_URL + "send_chat";
    public static final String URL_GET_USER_CHAT = ROOT_URL + "get_chat_user";
    public static final String URL_ALL_CHAT_CONNECTIONS= ROOT_URL + "chat_connections";
    /**
     * Identical in value to URL_GET_CONTRACTOR_CHAT. Callers using either name currently hit the
     * same route.
     */
    public static final String URL_CONTRACTOR_CHAT_CONNECTIONS= ROOT_URL + "contractor_chat_connection";
    public static final String URL_CHAT_LINKS= ROOT_URL + "add_chat_user";
    public static final String URL_JOBS_APPLIER= ROOT_URL + "jobAppliers";
    public static final String URL_SELLER_APPLIER= ROOT_URL + "seller_applier";
    public static final String URL_JOBS_APPLIER_PROFILE= ROOT_URL + "applier_profile";
    /**
     * Resolves to the same string as URL_COUNT_LIKE, since both append count_profilelike to the
     * base.
     */
    public static final String URL_LIKE_COUNT= ROOT_URL + "count_profilelike";
    public static final String URL_GET_LOCATION= ROOT_URL + "get_location";
    public static final String URL_GET_LOCATION_RADIUS = ROOT_URL + "get_location_by_radius";
    public static final String URL_SELELR_PROFILE_RATING = ROOT_URL + "seller_profile_rating";
    public static final String URL_GET_LOCATION_BY_SKILLS= ROOT_URL + "get_towings_nearby";
    public static final String URL_GET_PER_LOCATION = ROOT_URL + "get_particular_location";
    public static final String URL_SELLER_BY_RADIUS = ROOT_URL + "sellers_by_radius";
    public static final String URL_COMPLETED_COMMENT= ROOT_URL + "comment";
    public static final String URL_COMPLETED_COMMENT_HIRER= ROOT_URL + "comment_hirer";
    public static final String URL_SEND_PAYEE= ROOT_URL + "get_recepient";
    /**
     * Built on ROOT_URL2, so the address is the payout script followed by send_payout, not a route
     * under index.php.
     */
    public static final String URL_SEND_RECEIVER = ROOT_URL2 + "send_payout";
    /**
     * Built on ROOT_URL1, so the address is the third-party payment script followed by
     * send_to_php.
     */
    public static final String URL_SEND_TO_PHP = ROOT_URL1 + "send_to_php";
    public static final String URL_RELEASABLE_PAYMENT = ROOT_URL + "releasable_pay";
    public static final String URL_ALL_PAID_BALANCE = ROOT_URL + "paypal_paid_balance";
    public static final String URL_ALL_TIMED_PROJECTS= ROOT_URL + "timed_projects";
    public static final String URL_ALL_NOTIFICATIONS= ROOT_URL + "notifications";
    public static final String URL_ALL_TIMED_LOG= ROOT_URL + "timed_log";
    public static final String URL_LIKE_BP= ROOT_URL + "like_bp";
    public static final String URL_INSERT_PRODUCT= ROOT_URL + "insert_product";
    public static final String URL_COUNT_ALL_PROJECTS = ROOT_URL + "count_all_available_jobs";
    public static final String URL_COUNT_COMPLETED_PROJECTS = ROOT_URL + "count_completed";
    public static final String URL_COUNT_DISLIKE = ROOT_URL + "count_profiledislike";
    /**
     * Same value as URL_LIKE_COUNT. The paired dislike counter, URL_COUNT_DISLIKE, appends
     * count_profiledislike instead.
     */
    public static final String URL_COUNT_LIKE = ROOT_URL + "count_profilelike";
    public static final String URL_CHECK_LIKE_STATUS_FOR_ME = ROOT_URL + "like_status_for_me";
    public static final String URL_COUNT_STATISTICS = ROOT_URL + "count_statistics";
    public static final String URL_COUNT_STATISTICS_EMPLOYER = ROOT_URL + "count_statistics_user";
    public static final String URL_COUNT_STATISTICS_ASSIGNEE = ROOT_URL + "count_statistics_contractor";
    public static final String URL_DISLIKE_BP = ROOT_URL + "dislike_bp";
    public static final String URL_ASSIGN  = ROOT_URL + "assign_project";
    public static final String URL_ASSIGN_NEARBY  = ROOT_URL + "assign_nearby";
    public static final String URL_CITY_STATE  = ROOT_URL + "get_city_state";

    public static final String URL_GET_LOCATION_CITY = ROOT_URL + "get_location_by_city";

    public static final String URL_CHECK_RATED  = ROOT_URL + "check_if_rated_already";

    public static final String URL_BID_POST  = ROOT_URL + "post_bid";
    public static final String URL_UPDATE_ESTIMATE_STATUS  = ROOT_URL + "delete_estimate";
    public static final String URL_DELETE_BID  = ROOT_URL + "retract_bid";
    public static final String URL_GET_RESUME  = ROOT_URL + "get_resume";
    public static final String URL_GET_PERTICULAR_HIRER_LOCATION  = ROOT_URL + "hirer_location";
    public static final String URL_GET_PERTICULAR_CONTRACTOR_LOCATION  = ROOT_URL + "contractor_location";

    public static final String URL_HIRE_CLICK  = ROOT_URL + "hire_button";
    public static final String URL_ALL_NOTES  = ROOT_URL + "all_notes";
    public static final String URL_PROJECT_COUNT  = ROOT_URL + "projects_count_by_contractor";
    public static final String URL_CURRENT_LOCATION  = ROOT_URL + "current_location";
    public static final String URL_CURRENT_PROJECT  = ROOT_URL + "current_project_name";
    public static final String URL_CHECK_RESUME_STATUS  = ROOT_URL + "check_resume";
    public static final String URL_DELETE_RESUME  = ROOT_URL + "click_to_delete_resume";
    public static final String URL_CURRENT_RESUME  = ROOT_URL + "get_current_resume";
    public static final String URL_COMMENT_POST  = ROOT_URL + "write_comment";
    public static final String URL_CHANGE_NOTIFICATION_STATUS  = ROOT_URL + "change_notification";
    public static final String URL_ALL_COMMENTS  = ROOT_URL + "get_comments";
    public static final String URL_DELETE_ALBUM  = ROOT_URL + "delete_album";
    /**
     * Not final, so it is a run-time value that other code may overwrite. Unlike URL_GET_LOCATION,
     * which appends get_location, this field appends get_location_with_profile_pic.
     */
    public static String URL_GET_All_LOCATION  = ROOT_URL + "get_location_with_profile_pic";
    public static final String URL_PUBLISH_STATUS  = ROOT_URL + "publish_project_click";
    public static final String URL_SEEK_HELP  = ROOT_URL + "seek_help";
    public static final String URL_JOB_POST  = ROOT_URL + "job_post";
    public static final String URL_SELLER_POST  = ROOT_URL + "seller_post";
    public static final String URL_CONTRACTOR_POST= ROOT_URL + "contractor_post";
    public static final String URL_START_TIME    = ROOT_URL + "start_time";
    /**
     * Appends the two segments bid_responses and project. URL_BID_RESPONSES builds the identical
     * string, while URL_PROJECT_WISE_BID_RESPONSER on the next line differs by the extra r in its
     * first segment.
     */
    public static final String URL_PROJECT_WISE_BID_RESPONSE   = ROOT_URL + "bid_responses/project";
    public static final String URL_PROJECT_WISE_BID_RESPONSER   = ROOT_URL + "bid_responsesr/project";
    /**
     * Not final, so it can be reassigned at run time. Its single segment, bid_responses_for_user,
     * is separate from the two-segment bid_responses/project routes around it.
     */
    public static String URL_PROJECT_WISE_BID_RESPONSE_FOR_USER   = ROOT_URL + "bid_responses_for_user";
    /**
     * Appends the two segments project_wise_bid_count and hirer to the base.
     */
    public static final String URL_PROJECT_WISE_HIRER_BID_COUNT   = ROOT_URL + "project_wise_bid_count/hirer";
    /**
     * Same value as URL_PROJECT_WISE_BID_RESPONSE, so both names target one endpoint.
     */
    public static final String URL_BID_RESPONSES    = ROOT_URL + "bid_responses/project";
    public static final String URL_ADD_NOTE    = ROOT_URL + "add_note";
    public static final String URL_ADD_LOCATION   = ROOT_URL + "save_location";
    public static final String URL_CHECK_RESPONSE   = ROOT_URL + "get_response_status";
    public static final String URL_CHECK_RESPONSE_BEFORE_BID   = ROOT_URL + "get_response_status_before_bid";
    public static final String URL_CHECK_RESPONSE_BEFORE_SEND_ESTIMATE   = ROOT_URL + "check_before_send";

    /**
     * One more non-final field. Its value is fixed when the class initialises, but any code may
     * replace it afterwards.
     */
    public static String URL_CREATE_SPINNER = ROOT_URL + "create_spinner";
    public static final String URL_BID_EDIT  = ROOT_URL + "update_bid";
    public static final String URL_BID_POST_UPDATE  = ROOT_URL + "update_bid_post";

    public static final String GRID_IMAGES_FOR_PARTICULAR_WORK = ROOT_URL + "work_portfolio_pic";
    public static final String GRID_IMAGES_FOR_PARTICULAR_URL = ROOT_URL + "portfolio_image_url";
    public static final String GRID_IMAGES_FOR_PARTICULAR_ALBUM = ROOT_URL + "get_images_by_album";
    public static final String PARTICULAR_ALBUM_WITH_DETAILS = ROOT_URL + "post_by_contractor";
    public static final String ASSIGNED_PROJECTS_DETAILS = ROOT_URL + "get_details";

    public static final String GRID_IMAGES_FOR_PARTICULAR_ALBUM_WITH_DETAILS = ROOT_URL + "contractor_post_with_album_images";
    public static final String GRID_IMAGES_ATTACHED = ROOT_URL + "task_attached_images";
    public static final String URL_ATTACHED_PHOTOS = ROOT_URL + "attached_photos_for_slider";
    public static final String URL_ADD_SKILLS  = ROOT_URL + "add_skills";
    public static final String URL_SELECTED_SKILLS  = ROOT_URL + "already_selected_skills";
    public static final String URL_CONTRACTOR_DESCRIPTION  = ROOT_URL + "save_description_for_profile";
    public static final String URL_REPORT_POST= ROOT_URL + "/report_post";
    public static final String URL_UPDATE_CONTRACTOR_POST= ROOT_URL + "update_contractor_post";
    /**
     * The explicit public no-argument constructor does nothing. Since every field is static, an
     * instance created here carries no state of its own.
     */
    public URLs() {
    }
    /**
     * Fields declared after the constructor are still static and still initialised when the class
     * loads. Because ROOT_URL is a constant, the point at which it is declared does not affect
     * these concatenations.
     */
    public static final String TRACK_URL = ROOT_URL + "track_update";
    public static final String GRID_IMAGES = ROOT_URL + "retrieve_images";
    /**
     * GRID_SELLER_IMAGES and GET_UPLOADED_IMAGES on the next line both append seller_images, so
     * they name the same endpoint.
     */
    public static final String GRID_SELLER_IMAGES = ROOT_URL + "seller_images";
    public static final String GET_UPLOADED_IMAGES = ROOT_URL + "seller_images";
    /**
     * Appends retrieve_hirer_images, a separate route from the retrieve_images route of
     * GRID_IMAGES.
     */
    public static final String HIRER_GRID_IMAGES = ROOT_URL + "retrieve_hirer_images";
    public static final String GRID_IMAGE_BY_URL = ROOT_URL + "grid_image_by_url";
    public static final String SKILL_GRID_IMAGES = ROOT_URL + "skills_grid";
    /**
     * Like every other field here, this is the base plus a single route segment,
     * get_album_details. Its value is a compile-time constant inlined into callers.
     */
    public static final String SKILL_GET_ALBUM_DETAILS = ROOT_URL + "get_album_details";

}
