/*
 * Declares the "events" command group, with two commands. One re-keys entities from an old push
 * token to the token sent in the request header. The other sends a batch of EventBean records.
 * EventBean is a mutable name/payload/date record. Its static apps helpers build a single "apps"
 * event whose payload joins package names with semicolons, and its nested Builder produces the
 * one-element sample list used as the example for logEvents.
 */
package com.fenlerel.connect.common.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.connect.common.io.Command;
import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;
import com.fenlerel.connect.common.io.Param;
import com.fenlerel.connect.common.io.Path;
import com.fenlerel.connect.common.io.Server;
import com.fenlerel.connect.common.io.Zip;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Path("events")
@Server(resource = "/events", value = Server.Type.applications)
public interface Events {

    @Command("change-push-token")
    @Nullable
    @Description("When token regenerated, or updated - rename all entities with the new token, that is in the header")
    Void changePushToken(@NonNull @Param("old-token")
                         @Example("msc://0000001111122222") String oldToken
    );

    @Command("log-events")
    @Nullable
    @Description({
            "MS-APPLICATIONS ENTRYPOINTS:",
            "Experimental: https://events-exp.example/events/",
            "Test: https://events-test.example/events/",
            "Production: https://events.example/events/"
    })
    Void logEvents(@NonNull @Param(value = "events") @Zip
                   @Description("Example: event 'active' and key 'account_id' in its payload")
                   @Example(builder = EventBean.Builder.class) List<EventBean> events);

    @Example("event")
    class EventBean {

        public String name;

        public Map<String, String> payload;

        public Date date;

        public EventBean() {
        }

        public EventBean(String name) {
            this.name = name;
        }

        public EventBean(String name, Map<String, String> payload, Date date) {
            this.name = name;
            this.payload = payload;
            this.date = date;
        }

        /**
         * Joins the names with ';' and never adds a leading separator, so ["a","b"] gives the
         * payload {apps=a;b}, and an empty list gives an empty string. The event is stamped with
         * the current time and returned as a fixed-size, one-element list from Arrays.asList.
         */
        public static List<EventBean> apps(List<String> apps) {
            EventBean eventBean = new EventBean("apps", new HashMap<String, String>(), new Date());
            StringBuilder stringBuilder = new StringBuilder();
            for (String app : apps) {
                stringBuilder.append(stringBuilder.length() == 0 ? "" : ";").append(app);
            }
            eventBean.getPayload().put("apps", stringBuilder.toString());
            return Arrays.asList(eventBean);
        }

        public static List<EventBean> apps(String... packages) {
            return apps(Arrays.asList(packages));
        }

        public Date getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public Map<String, String> getPayload() {
            return payload;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPayload(Map<String, String> payload) {
            this.payload = payload;
        }

        @Override
        public String toString() {
            // Concatenates the name with the map's own string form, e.g. "apps{apps=a;b}". A null
            // name or payload prints as "null".
            return name + payload;
        }

        public static class Builder implements com.fenlerel.connect.common.io.Example.Builder {
            @Override
            public Object build() {
                // Wraps one sample "active" event in an immutable singleton list, matching the
                // List<EventBean> type that logEvents expects.
                return Collections.singletonList(dummy("active"));
            }

            public EventBean dummy(String eventName) {
                HashMap<String, String> payload = new HashMap<>();
                payload.put("account_id", UUID.randomUUID().toString());
                // Math.random() lies in [0,1), so the date is a random instant between the epoch
                // and now. The account_id is a fresh random UUID, so each sample differs.
                return new EventBean(eventName, payload, new Date(
                        (long) (Math.random() * System.currentTimeMillis())
                ));
            }
        }
    }
}
