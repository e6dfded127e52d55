/*
 * Declares a key-value store for non-personal device data as commands under the "device-storage"
 * path. It offers single and bulk store, load by id, paginated listing and removal by id. Each
 * method's annotations give its command name, description, example and tag, and all five share tag
 * "2". Keys and values are plain strings, so the caller must serialize any structured value before
 * storing it. The store and remove methods return Void, whose only possible value is null, so a
 * normal return is the only sign of success.
 */
package com.fenlerel.connect.common.api;

import androidx.annotation.NonNull;

import com.fenlerel.connect.common.beans.DeviceDataResult;
import com.fenlerel.connect.common.beans.PaginatedResults;
import com.fenlerel.connect.common.files.ListOptions;
import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.Tag;

import java.util.Map;

@Path("device-storage")
public interface DeviceStorage {
    @Command("store-device-data")
    @Description("Stores non personal device data with id String and serialized value as String also")
    @Example("example")
    @Tag("2")
    Void storeNonPersonalDeviceData(@NonNull @Param("id") @Description("Id key of the device data to be stored") @Example("id") String id,
                                    @NonNull @Param("value") @Description("Value of type String. Might be any string.") @Example("value") String value);

    /**
     * Listing is driven entirely by the ListOptions argument. The results come back one page at a
     * time in PaginatedResults rather than as a full list.
     */
    @Command("list-device-data")
    @Description("List non personal device data for device. List options passed as parameter.")
    @Example("example")
    @Tag("2")
    PaginatedResults<DeviceDataResult> listNonPersonalDeviceData(@NonNull @Param("options") @Example("") ListOptions options);

    @Command("load-device-data")
    @Description("Loads non personal device data wrapped in DeviceDataResult by passed id String key")
    @Example("example")
    @Tag("2")
    DeviceDataResult loadNonPersonalDeviceData(@NonNull @Param("id")
                                               @Description("Id key of the device data to be loaded")
                                               @Example("id")
                                                       String id);


    /**
     * Bulk form of storeNonPersonalDeviceData, where each map entry pairs an id with its value.
     * Map keys are unique, so one call cannot carry two values for the same id.
     */
    @Command("store-device-data-bulk")
    @Description("Stores non personal device data bulk with id-value map")
    @Example("example")
    @Tag("2")
    Void storeNonPersonalDeviceDataBulk(@NonNull @Param("data")
                                        @Example("data")
                                        @Description("Id-Value map to store bulk device data") Map<String, String> data);

    @Command("remove-device-data")
    @Description("Removed non personal device data with corresponding id key")
    @Example("example")
    @Tag("2")
    Void removeNonPersonalDeviceData(@NonNull @Param("id") @Description("Id key of the device data to be removed")
                                     @Example("id") String id);
}
