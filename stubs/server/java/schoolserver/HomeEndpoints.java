/* Stand-in school server: the home web services (children, modules, report flags, fee status, sign-out, profile; see SchoolServer). */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeEndpoints {

    static void register() {
        // The parent's children, each with its school's name, picture, address and number.
        SchoolServer.ENDPOINTS.put("updateChildDetail.php", (s, req, files) -> {
            if (s.find("parents", "parentId", req.optString("parentId")) == null) return SchoolServer.fail("Unknown parent");
            JSONArray children = s.filter("children", "parentId", req.optString("parentId")), out = new JSONArray();
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = new JSONObject(children.getJSONObject(i).toString());
                JSONObject school = s.find("schools", "schoolId", child.getString("schoolId"));
                for (String key : new String[]{"schoolName", "schoolImage", "schoolAddress", "schoolContact"}) {
                    child.put(key, school.getString(key));
                }
                out.put(child);
            }
            return SchoolServer.ok("Child details").put("parentDetail", out);
        });
        // The modules the school has switched on (the app reads the listed ids as the tiles to show).
        SchoolServer.ENDPOINTS.put("moduleHiddenInformation.php", (s, req, files) -> {
            JSONObject school = s.find("school_modules", "schoolId", req.optString("schoolId"));
            if (school == null) return new JSONObject().put("msg", "No Data Found");
            JSONArray ids = school.getJSONArray("modules"), out = new JSONArray();
            for (int i = 0; i < ids.length(); i++) out.put(new JSONObject().put("id", ids.getString(i)));
            return new JSONObject().put("msg", "Data Found.").put("modulehiddeninfo", out);
        });
        // Whether the class's attendance report (and RFID in/out) is shown.
        SchoolServer.ENDPOINTS.put("showReport.php", (s, req, files) -> {
            JSONArray reports = s.filter("class_reports", "schoolId", req.optString("schoolId"));
            JSONObject found = null;
            for (int i = 0; i < reports.length(); i++) {
                JSONObject r = reports.getJSONObject(i);
                if (r.getString("class").equals(req.optString("class")) && r.getString("section").equals(req.optString("section"))) found = r;
            }
            return new JSONObject().put("msg", "success").put("success", "true")
                    .put("showReportData", new JSONObject().put("status", found == null ? "0" : found.getString("status")))
                    .put("rfidStatus", found == null ? "false" : found.getString("rfidStatus"));
        });
        // The school's fee module and payment gateway settings.
        SchoolServer.ENDPOINTS.put("getschool_payment_detail.php", (s, req, files) -> {
            JSONObject pay = s.find("school_payments", "schoolId", req.optString("schoolId"));
            if (pay == null) return new JSONObject().put("msg", "No Data Found");
            JSONObject details = new JSONObject(pay.toString());
            details.remove("schoolId");
            details.remove("secretkey");
            return new JSONObject().put("msg", "Success").put("paymentDetails", details);
        });
        // Sign-out: the device no longer gets the parent's pushes.
        SchoolServer.ENDPOINTS.put("logout.php", (s, req, files) -> {
            JSONObject parent = s.find("parents", "parentId", req.optString("parentId"));
            if (parent == null) return SchoolServer.fail("Unknown parent");
            parent.remove("deviceToken");
            return SchoolServer.ok("Logged out");
        });
        SchoolServer.ENDPOINTS.put("updateEmailId.php", (s, req, files) -> {
            JSONObject parent = s.find("parents", "parentId", req.optString("parentId"));
            if (parent == null) return SchoolServer.fail("Unknown parent");
            JSONObject other = AuthEndpoints.parentOf(s, "", req.optString("parentEmail"));
            if (other != null && other != parent) return SchoolServer.fail("This email id is used by another parent");
            parent.put("parentEmail", req.optString("parentEmail"));
            return SchoolServer.ok("Your email id has been updated");
        });
    }
}
