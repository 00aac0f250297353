/*
 * Declares the server's calls as form-encoded POSTs to the one relative path "api", resolved
 * against the base URL of the Retrofit instance that builds the service, so only the action field
 * tells the calls apart. Most calls answer with a Single of JsonResponse, whose rows stay raw JSON
 * objects; the two parking calls answer with an Observable of ApiResponse, whose rows Gson reads
 * into bean lists. ApiClient's call adapter accepts both shapes, runs the request on the io
 * scheduler and delivers the answer on the main thread.
 */
package b.h.a.a.c;

import com.taltator.flitrack.vts.models.ParkedObjectBean;
import com.taltator.flitrack.vts.models.ParkingObjectBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's calls. Each one posts its action string first, then its arguments; an argument
 * left null is not sent.
 */
public interface ApiInterface {
    /**
     * The only call that sends no user id or other id, just the action and the server name.
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getConnectStatus(@Field("action") String action, @Field("serverName") String serverName);

    /**
     * vehicleId and radius are primitive ints, so they can never be left out of the form: zero
     * goes out as "0".
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getFindNearByData(@Field("action") String action, @Field("userId") String userId,
                                           @Field("vehicleId") int vehicleId, @Field("radius") int radius);

    /**
     * Coordinates go out as Java renders a double, so 12.5 is sent as "12.5" and a whole value
     * such as 13 as "13.0".
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getPoiInRange(@Field("action") String action, @Field("userId") String userId,
                                       @Field("lat") double lat, @Field("lon") double lon, @Field("radius") int radius);

    /**
     * isAlert always goes out as "true" or "false", and pageIndex is always sent, even when zero;
     * only the string arguments here can be dropped by passing null.
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getDashboardData(@Field("action") String action, @Field("userId") String userId,
                                          @Field("vehicleStatus") String vehicleStatus, @Field("isAlert") boolean isAlert,
                                          @Field("filterType") String filterType, @Field("projectId") String projectId,
                                          @Field("mapType") String mapType, @Field("pageIndex") int pageIndex,
                                          @Field("timeZone") String timeZone);

    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getCompanies(@Field("action") String action, @Field("userId") String userId,
                                      @Field("companyId") String companyId);

    /**
     * Narrowing goes company, then branch, then group: getBranches takes the company, getGroups
     * adds the branch, and getAllVehicles adds the group.
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getBranches(@Field("action") String action, @Field("userId") String userId,
                                     @Field("companyId") String companyId);

    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getGroups(@Field("action") String action, @Field("userId") String userId,
                                   @Field("companyId") String companyId, @Field("branchId") String branchId);

    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getAllVehicles(@Field("action") String action, @Field("userId") String userId,
                                        @Field("companyId") String companyId, @Field("groupId") String groupId,
                                        @Field("branchId") String branchId);

    /**
     * Takes the vehicle id as a string, unlike getFindNearByData and getTripData, which take an
     * int; passing null here sends no vehicleId field.
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getLiveTrackingData(@Field("action") String action, @Field("userId") String userId,
                                             @Field("companyId") String companyId, @Field("groupId") String groupId,
                                             @Field("vehicleId") String vehicleId, @Field("branchId") String branchId,
                                             @Field("filterType") String filterType, @Field("mapType") String mapType,
                                             @Field("trackType") String trackType, @Field("vehicleStatus") String vehicleStatus,
                                             @Field("addressRecall") String addressRecall);

    /**
     * Pages by pageIndex like getDashboardData, and also sends the language id.
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getGeofenceData(@Field("action") String action, @Field("userId") String userId,
                                         @Field("filterType") String filterType, @Field("projectId") String projectId,
                                         @Field("mapType") String mapType, @Field("pageIndex") int pageIndex,
                                         @Field("languageId") String languageId);

    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getToolTipData(@Field("action") String action, @Field("userId") String userId,
                                        @Field("vehicleId") String vehicleId, @Field("source") String source);

    /**
     * Every argument is a string, so any of them, mobile and email included, may be null and is
     * then left out of the form.
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getShareLocation(@Field("action") String action, @Field("userId") String userId,
                                          @Field("imeiNo") String imeiNo, @Field("location") String location,
                                          @Field("validity") String validity, @Field("vehicleId") String vehicleId,
                                          @Field("mobile") String mobile, @Field("email") String email,
                                          @Field("vehicleType") String vehicleType);

    /**
     * Both flags are always sent, as "true" or "false"; one cannot be sent without the other.
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> setTooltip(@Field("action") String action, @Field("userId") String userId,
                                    @Field("batteryPercent") boolean batteryPercent, @Field("batteryVoltage") boolean batteryVoltage);

    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> setGeofenceTooltip(@Field("action") String action, @Field("userId") String userId,
                                            @Field("geofence") boolean geofence);

    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> getTripData(@Field("action") String action, @Field("userId") String userId,
                                     @Field("vehicleId") int vehicleId);

    /**
     * tripDate is a long and goes out as its decimal digits; description may be null and is then
     * omitted.
     */
    @FormUrlEncoded
    @POST("api")
    Single<JsonResponse> addTrip(@Field("action") String action, @Field("userId") String userId,
                                 @Field("vehicleId") int vehicleId, @Field("tripDate") long tripDate,
                                 @Field("description") String description);

    /**
     * Returns an Observable rather than a Single, and its rows arrive typed as ParkingObjectBean
     * through ApiResponse; check isSuccess before reading getData, which is null on the answer
     * ApiResponse.failure builds.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResponse<ArrayList<ParkingObjectBean>>> getParkingMapObjectData(@Field("action") String action, @Field("userId") String userId,
                                                                                  @Field("companyId") String companyId, @Field("branchId") String branchId,
                                                                                  @Field("groupId") String groupId, @Field("objectId") String objectId,
                                                                                  @Field("search") String search);

    /**
     * Same shape as getParkingMapObjectData, with the account id sent before the company; rows are
     * read as ParkedObjectBean.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResponse<ArrayList<ParkedObjectBean>>> getParkingViolationObjectData(@Field("action") String action, @Field("userId") String userId,
                                                                                       @Field("accountId") String accountId, @Field("companyId") String companyId,
                                                                                       @Field("branchId") String branchId, @Field("groupId") String groupId,
                                                                                       @Field("objectId") String objectId, @Field("search") String search);
}
