/* Stand-in school server: the fee web services (due fees, paid fees, gateway digests, seen, cancel; see SchoolServer). */
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

class FeeEndpoints {

    static void register() {
        // The child's fees not yet paid (payment_status "0"; "2" while an online payment is pending).
        SchoolServer.ENDPOINTS.put("dueFeeDetails.php", (s, req, files) -> fees(s, req, false));
        // The child's paid fees, with the keys the history reads.
        SchoolServer.ENDPOINTS.put("completeFeeDetails.php", (s, req, files) -> fees(s, req, true));
        // A payment request for one fee or several ("id1,id2"): the gateway's digest of the fields it signs.
        SchoolServer.Endpoint digest = (s, req, files) -> {
            JSONObject child = s.find("children", "childId", req.optString("studentId"));
            JSONObject parent = s.find("parents", "parentId", req.optString("parentId"));
            JSONObject pay = s.find("school_payments", "schoolId", req.optString("schoolId"));
            if (child == null || parent == null || !child.getString("parentId").equals(parent.getString("parentId"))) return SchoolServer.fail("Invalid student");
            if (pay == null || !pay.has("marchant_id")) return SchoolServer.fail("Online payment is not enabled");
            int total = 0;
            for (String id : req.optString("assignfeeId").split(",")) {
                JSONObject fee = s.find("fees", "assignfee_id", id);
                if (fee == null || !fee.getString("studentId").equals(child.getString("childId")) || !fee.getString("payment_status").equals("0")) {
                    return SchoolServer.fail("Fee " + id + " cannot be paid");
                }
                total += Integer.parseInt(fee.getString("fee_amount"));
            }
            if (!req.optString("amount").equals(total + ".00")) return SchoolServer.fail("Amount does not match the fees");
            String txnid = pay.getString("marchant_id") + "-" + (1001 + s.table("payments").length());
            String[] signed = {pay.getString("marchant_id"), txnid, req.getString("amount"), pay.getString("currency_code"),
                    req.optString("description"), parent.getString("parentEmail"), pay.getString("secretkey")};
            String sha = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(String.join(":", signed).getBytes(StandardCharsets.ISO_8859_1))));
            s.table("payments").put(new JSONObject().put("txnid", txnid).put("schoolId", child.getString("schoolId")).put("studentId", child.getString("childId"))
                    .put("parentId", parent.getString("parentId")).put("assignfeeId", req.getString("assignfeeId")).put("amount", signed[2])
                    .put("ccy", signed[3]).put("description", signed[4]).put("email", signed[5]).put("status", "U"));
            return new JSONObject().put("errorFlg", "501").put("msg", "success").put("digestkey", sha).put("merchantTxnId", txnid).put("parentEmail", signed[5]);
        };
        SchoolServer.ENDPOINTS.put("getShaDigestKey.php", digest);
        SchoolServer.ENDPOINTS.put("getShaDigestkeyforMultipleAssignfee.php", digest);
        // The parent has opened the fee.
        SchoolServer.ENDPOINTS.put("assignfeeSeenStatus.php", (s, req, files) -> {
            JSONObject fee = s.find("fees", "assignfee_id", req.optString("assignFeeId"));
            if (fee == null) return new JSONObject().put("msg", "No Data Found");
            fee.put("seen_status", "1");
            return SchoolServer.ok("Success");
        });
        // The parent gives up a pending online payment: the fee is due again and its transaction void.
        SchoolServer.ENDPOINTS.put("cancelTransaction.php", (s, req, files) -> {
            JSONObject fee = s.find("fees", "assignfee_id", req.optString("assignFeeId"));
            if (fee == null || !fee.getString("payment_status").equals("2")) return new JSONObject().put("msg", "No Data Found");
            JSONObject txn = s.find("payments", "txnid", fee.getString("transaction_id"));
            if (txn != null) txn.put("status", "V");
            fee.put("payment_status", "0").put("status", "V");
            return SchoolServer.ok("Success");
        });
    }

    private static JSONObject fees(SchoolServer s, JSONObject req, boolean paid) throws Exception {
        JSONArray all = s.filter("fees", "studentId", req.optString("studentId")), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject fee = new JSONObject(all.getJSONObject(i).toString());
            if (!fee.getString("schoolId").equals(req.optString("schoolId")) || fee.getString("payment_status").equals("1") != paid) continue;
            if (paid) fee.put("Status", fee.getString("status")).put("returnno", fee.getString("referenceno"));
            out.put(fee);
        }
        if (out.length() == 0) return new JSONObject().put("errorFlg", "500").put("msg", "No Data Found");
        return new JSONObject().put("errorFlg", "501").put("msg", "success").put("FeeDetails", out);
    }
}
