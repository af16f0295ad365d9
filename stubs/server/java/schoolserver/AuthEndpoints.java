/* Stand-in school server: languages, menu texts, countries and sign-in web services (see SchoolServer). */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

class AuthEndpoints {

    private static final Random RANDOM = new Random();

    static void register() {
        // Sign-in: the parent is found by number (country code and number) or by email; a new code goes by SMS.
        SchoolServer.ENDPOINTS.put("login.php", (s, req, files) -> {
            JSONObject parent = parentOf(s, req.optString("parentContact"), req.optString("parentEmail"));
            if (parent == null) return SchoolServer.fail("You are not registered with the school yet");
            return codeSent(s, parent.put("deviceToken", req.optString("deviceToken")), "Code sent");
        });
        SchoolServer.ENDPOINTS.put("register.php", (s, req, files) -> {
            if (req.optString("parentName").isEmpty()) return SchoolServer.fail("Please give the parent's name");
            if (parentOf(s, req.optString("parentContact"), req.optString("parentEmail")) != null) {
                return SchoolServer.fail("This number or email is already registered");
            }
            String code = req.optString("countryCode");
            JSONObject parent = new JSONObject().put("parentId", String.valueOf(200 + s.table("parents").length()))
                    .put("parentName", req.getString("parentName")).put("countryCode", code)
                    .put("parentContact", req.optString("parentContact").replaceFirst("^" + code, ""))
                    .put("parentEmail", req.optString("parentEmail")).put("deviceToken", req.optString("deviceToken"));
            s.table("parents").put(parent);
            return codeSent(s, parent, "Registered");
        });
        SchoolServer.ENDPOINTS.put("resendotp.php", (s, req, files) -> {
            JSONObject parent = s.find("parents", "parentId", req.optString("parentId"));
            if (parent == null) return SchoolServer.fail("Unknown parent");
            codeSent(s, parent, "");
            return SchoolServer.ok("A new code has been sent");
        });
        SchoolServer.ENDPOINTS.put("otpverification.php", (s, req, files) -> {
            JSONObject parent = s.find("parents", "parentId", req.optString("parentId"));
            if (parent == null || !req.optString("otpverity").equals(parent.optString("otp"))) {
                return SchoolServer.fail("The code is not right");
            }
            parent.remove("otp");
            return SchoolServer.ok("Verified").put("parentDetail", new JSONObject().put("parentId", parent.getString("parentId"))
                    .put("parentName", parent.getString("parentName"))
                    .put("parentContact", parent.getString("countryCode") + parent.getString("parentContact"))
                    .put("parentEmail", parent.getString("parentEmail")));
        });
        SchoolServer.ENDPOINTS.put("adminLogin.php", (s, req, files) -> {
            JSONObject admin = s.find("admins", "username", req.optString("username"));
            if (admin == null || !admin.getString("password").equals(req.optString("password"))) {
                return SchoolServer.fail("Invalid user name or password");
            }
            JSONObject school = s.find("schools", "schoolId", admin.getString("schoolId"));
            JSONObject detail = new JSONObject();
            for (String key : new String[]{"id", "role", "username", "adminName", "schoolId", "multiAdminId"}) {
                detail.put(key, admin.getString(key));
            }
            for (String key : new String[]{"schoolName", "schoolLogo", "schoolAddress", "schoolContact"}) {
                detail.put(key, school.getString(key));
            }
            return SchoolServer.ok("Login successful").put("adminDetail", detail);
        });
        SchoolServer.ENDPOINTS.put("getLanguage.php", (s, req, files) ->
                SchoolServer.ok("Languages").put("newLang", s.table("languages")));
        SchoolServer.ENDPOINTS.put("multilingualMenu.php", (s, req, files) -> {
            JSONObject menu = s.find("menus", "lang", req.optString("lang"));
            if (menu == null) return SchoolServer.fail("Language not available").put("menuLang", req.optString("lang"));
            return SchoolServer.ok("Menu").put("menuLang", menu.getString("lang")).put("menu", menu.getJSONObject("menu"));
        });
        // The country list is an object keyed "0" to "n-1", as LoginScreen reads it.
        SchoolServer.ENDPOINTS.put("countryCode.php", (s, req, files) -> {
            JSONArray countries = s.table("countries");
            JSONObject out = new JSONObject();
            for (int i = 0; i < countries.length(); i++) out.put(String.valueOf(i), countries.getJSONObject(i));
            return out;
        });
    }

    static JSONObject parentOf(SchoolServer s, String contact, String email) throws JSONException {
        JSONArray parents = s.table("parents");
        for (int i = 0; i < parents.length(); i++) {
            JSONObject p = parents.getJSONObject(i);
            if (!contact.isEmpty() && contact.equals(p.getString("countryCode") + p.getString("parentContact"))
                    || !email.isEmpty() && email.equalsIgnoreCase(p.getString("parentEmail"))) return p;
        }
        return null;
    }

    /** Makes a new one-time code for the parent and sends it by SMS (the "sms" table is the outbox, printed as kept). */
    private static JSONObject codeSent(SchoolServer s, JSONObject parent, String msg) throws JSONException {
        String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        parent.put("otp", otp);
        JSONObject sms = new JSONObject().put("to", parent.getString("countryCode") + parent.getString("parentContact"))
                .put("email", parent.getString("parentEmail")).put("text", "OTP for your login is: " + otp);
        s.table("sms").put(sms);
        System.out.println("SMS to " + sms.getString("to") + ": " + sms.getString("text"));
        return SchoolServer.ok(msg).put("mobileNo", parent.getString("parentContact")).put("emailId", parent.getString("parentEmail"))
                .put("parentId", parent.getString("parentId")).put("deviceId", "D" + parent.getString("parentId"));
    }
}
