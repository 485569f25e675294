// Stand-in for the app's server (API host .../api/ and update host .../Srv/Base.svc/), written from
// the app's callers (net/api/ApiCenter, the presenters and activities): the data of server/data.json
// and the jobs that read and change it. Every answer is a map of Status, Msg and Data, keyed by the
// field names of the app's entity classes.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Not thread-safe by itself: MroServer calls it under its own lock. */
final class MroState {
    static class Data { List<Machine> machines; List<Worker> workers; List<Product> products; List<Version> versions; }
    static class Machine { String HardWareCode, MachineNo, CardType, Contacts, Numbers; boolean IsAuthorize, IsRaster; List<String> Managers; List<Lane> Lanes; }
    static class Lane { String No, CabNo, CabType, RoadCode, RealCode, BorderRoad, SKU, Borrower; int Qty, Capacity; boolean Borrow; }
    static class Worker { String CardNo, Name; List<Plan> Plans; }
    static class Plan { int PrePickupOrderID; String MachineNo, LaneNo; int Quantity; boolean Open; }
    static class Product { String SKU, ProductName, Pic, ProductDesc; }
    static class Version { String AppCode, Ver, UpdateContent, Apk; }

    private final Data d;
    /** Where GET /files/ serves, e.g. "http://127.0.0.1:8090/files/". */
    private final String filesUrl;

    MroState(String filesUrl) {
        this.filesUrl = filesUrl;
        try (InputStream in = MroState.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IllegalStateException("server/data.json is not on the class path");
            d = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- answers

    static Map<String, Object> answer(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", status);
        m.put("Msg", msg);
        m.put("Data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) { return answer(1, "成功", data); }

    private static Map<String, Object> no(String msg, Object data) { return answer(0, msg, data); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- look-ups (null when absent)

    Machine machineByDevice(String code) {
        for (Machine m : d.machines) if (m.HardWareCode.equals(code)) return m;
        return null;
    }

    Machine machine(String no) {
        for (Machine m : d.machines) if (m.MachineNo.equals(no)) return m;
        return null;
    }

    Lane lane(String machineNo, String laneNo) {
        Machine m = machine(machineNo);
        if (m != null) for (Lane l : m.Lanes) if (l.No.equals(laneNo)) return l;
        return null;
    }

    private Lane lane(Machine m, String cabNo, String roadCode) {
        for (Lane l : m.Lanes) if (l.CabNo.equals(cabNo) && l.RoadCode.equals(roadCode)) return l;
        return null;
    }

    private Worker worker(String cardNo) {
        for (Worker w : d.workers) if (w.CardNo.equals(cardNo)) return w;
        return null;
    }

    private Product product(String sku) {
        for (Product p : d.products) if (p.SKU.equals(sku)) return p;
        return null;
    }

    Plan plan(int id) {
        for (Worker w : d.workers) for (Plan p : w.Plans) if (p.PrePickupOrderID == id) return p;
        return null;
    }

    private Worker owner(Plan plan) {
        for (Worker w : d.workers) if (w.Plans.contains(plan)) return w;
        return null;
    }

    List<Version> versions() { return d.versions; }

    // ---- jobs of the API host

    Map<String, Object> registerMachine(String hardWareCode) {
        Machine m = machineByDevice(hardWareCode);
        if (m == null) return no("设备未注册，请联系管理员", null);
        Object data = obj("MachineNo", m.MachineNo, "IsAuthorize", m.IsAuthorize, "CardType", m.CardType,
                "Contacts", m.Contacts, "Numbers", m.Numbers, "IsRaster", m.IsRaster);
        return m.IsAuthorize ? ok(data) : answer(0, "设备未授权，请联系管理员", data);
    }

    Map<String, Object> loginValidate(String machineNo, String cardNo) {
        Machine m = machine(machineNo);
        if (m == null) return no("设备不存在", false);
        return m.Managers.contains(cardNo) ? ok(true) : no("该卡不是本设备的管理员卡", false);
    }

    Map<String, Object> queryPickupPlans(String cardNo, String machineNo) {
        Worker w = worker(cardNo);
        if (w == null) return no("卡号未登记", null);
        if (machine(machineNo) == null) return no("设备不存在", null);
        List<Object> plans = new ArrayList<>();
        for (Plan p : w.Plans) {
            Lane l = p.Open && p.MachineNo.equals(machineNo) ? lane(machineNo, p.LaneNo) : null;
            if (l != null) plans.add(obj("PrePickupOrderID", p.PrePickupOrderID, "CabNo", l.CabNo, "CabType", l.CabType,
                    "RoadCode", l.RoadCode, "RealCode", l.RealCode, "AvailableQuantity", Math.min(p.Quantity, l.Qty)));
        }
        return ok(obj("PickupPlans", plans));
    }

    /** With a pre-pickup order: Data {IsSuccess}; without one: Data true/false. */
    Map<String, Object> pickSuccess(String cardNo, String machineNo, String cabNo, String roadCode, int pickNum, Integer planId) {
        if (planId != null) {
            Plan p = plan(planId);
            Worker w = p == null ? null : owner(p);
            if (p == null || !w.CardNo.equals(cardNo) || !p.MachineNo.equals(machineNo)) return no("领料单不存在", obj("IsSuccess", false));
            if (!p.Open) return no("领料单已完成", obj("IsSuccess", false));
            Lane l = lane(machineNo, p.LaneNo);
            l.Qty = Math.max(0, l.Qty - Math.max(0, pickNum));
            p.Open = false;
            return ok(obj("IsSuccess", true));
        }
        Machine m = machine(machineNo);
        if (m == null) return no("设备不存在", false);
        if (worker(cardNo) == null) return no("卡号未登记", false);
        Lane l = lane(m, cabNo, roadCode);
        if (l == null) return no("货道不存在", false);
        if (pickNum <= 0) return no("领取数量无效", false);
        if (pickNum > l.Qty) return no("库存不足，当前库存" + l.Qty, false);
        l.Qty -= pickNum;
        return ok(true);
    }

    private Map<String, Object> roadRow(Lane l) {
        Product p = product(l.SKU);
        int lack = Math.max(0, l.Capacity - l.Qty);
        return obj("No", l.No, "CabNo", l.CabNo, "CabType", l.CabType, "RoadCode", l.RoadCode, "RealCode", l.RealCode,
                "BorderRoad", l.BorderRoad, "ProductName", p == null ? null : p.ProductName, "Qty", l.Qty,
                "LackNum", lack, "ChaLackNum", lack);
    }

    Map<String, Object> queryRoad(String machineNo, boolean borrowOnly) {
        Machine m = machine(machineNo);
        if (m == null) return no("设备不存在", null);
        List<Object> rows = new ArrayList<>();
        for (Lane l : m.Lanes) if (!borrowOnly || l.Borrow) rows.add(roadRow(l));
        return ok(rows);
    }

    Map<String, Object> pickQueryByRFID(String cardNo, String machineNo, String cabNo, String roadCode, int pickNum) {
        if (worker(cardNo) == null) return no("卡号未登记", null);
        Machine m = machine(machineNo);
        Lane l = m == null ? null : lane(m, cabNo, roadCode);
        if (l == null) return no("货道不存在", null);
        boolean enough = pickNum <= l.Qty;
        return answer(enough ? 1 : 0, enough ? "成功" : "库存不足，当前库存" + l.Qty, obj("IsAuthorize", enough));
    }

    Map<String, Object> getLastBorrowName(String machineNo, String cabNo, String roadCode) {
        Machine m = machine(machineNo);
        Lane l = m == null ? null : lane(m, cabNo, roadCode);
        if (l == null || !l.Borrow) return no("货道不存在", null);
        if (l.Borrower == null) return no("当前货道未借出", null);
        Worker w = worker(l.Borrower);
        return ok(w == null ? l.Borrower : w.Name);
    }

    /** Finds the borrow lane and checks the card; null when all is well, else the refusal. */
    private Map<String, Object> borrowCheck(String cardNo, String machineNo, String cabNo, String roadCode) {
        Machine m = machine(machineNo);
        if (m == null) return no("设备不存在", false);
        Lane l = lane(m, cabNo, roadCode);
        if (l == null || !l.Borrow) return no("不是借还货道", false);
        if (worker(cardNo) == null) return no("卡号未登记", false);
        return null;
    }

    Map<String, Object> authBorrowAndBack(String cardNo, String machineNo, String cabNo, String roadCode, String type) {
        Map<String, Object> refused = borrowCheck(cardNo, machineNo, cabNo, roadCode);
        if (refused != null) return refused;
        Lane l = lane(machine(machineNo), cabNo, roadCode);
        if ("0".equals(type)) return l.Qty > 0 ? ok(true) : no("当前货道已借出", false);
        if ("1".equals(type)) return l.Qty == 0 ? ok(true) : no("当前货道已归还", false);
        return no("借还类型错误", false);
    }

    Map<String, Object> borrowOrBackComplete(String cardNo, String machineNo, String cabNo, String roadCode, boolean borrow) {
        Map<String, Object> refused = borrowCheck(cardNo, machineNo, cabNo, roadCode);
        if (refused != null) return refused;
        Lane l = lane(machine(machineNo), cabNo, roadCode);
        l.Borrower = borrow ? cardNo : null;
        l.Qty = borrow ? 0 : 1;
        return ok(true);
    }

    /** Body of ReplenishmentModel: cardNo, MachineCode, RodeList [{No, RoadCode, Qty}]. */
    Map<String, Object> replenish(JsonObject body) {
        Machine m = machine(str(body, "MachineCode"));
        if (m == null) return no("设备不存在", false);
        JsonElement list = body.get("RodeList");
        List<Lane> lanes = new ArrayList<>();
        List<Integer> adds = new ArrayList<>();
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject r = e.getAsJsonObject();
            String no = str(r, "No"), road = str(r, "RoadCode");
            Lane found = null;
            for (Lane l : m.Lanes) if (no != null ? l.No.equals(no) : l.RoadCode.equals(road)) found = l;
            if (found == null) return no("货道不存在：" + (no != null ? no : road), false);
            lanes.add(found);
            adds.add(r.has("Qty") && !r.get("Qty").isJsonNull() ? r.get("Qty").getAsInt() : 0);
        }
        for (int i = 0; i < lanes.size(); i++) {
            Lane l = lanes.get(i);
            if (!l.Borrow) l.Qty = Math.min(l.Capacity, l.Qty + Math.max(0, adds.get(i)));
        }
        return ok(true);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    Map<String, Object> queryProduct(String machineNo) {
        Machine m = machine(machineNo);
        if (m == null) return no("设备不存在", null);
        Map<String, Integer> qty = new LinkedHashMap<>();
        for (Lane l : m.Lanes) qty.merge(l.SKU, l.Qty, Integer::sum);
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : qty.entrySet()) {
            Product p = product(e.getKey());
            if (p != null) rows.add(obj("SKU", p.SKU, "ProductName", p.ProductName, "ProductPic", filesUrl + p.Pic, "Qty", e.getValue()));
        }
        return ok(rows);
    }

    Map<String, Object> queryProductStockDetail(String machineNo, String sku) {
        Machine m = machine(machineNo);
        if (m == null) return no("设备不存在", null);
        Product p = product(sku);
        if (p == null) return no("商品不存在", null);
        List<Object> stock = new ArrayList<>();
        for (Lane l : m.Lanes) if (l.SKU.equals(sku)) stock.add(obj("CabNo", l.CabNo, "Road", l.RoadCode, "Qty", l.Qty));
        return ok(obj("SKU", p.SKU, "ProductName", p.ProductName, "ProductPic", filesUrl + p.Pic, "ProductDesc", p.ProductDesc, "Stock", stock));
    }

    // ---- job of the update host (the caller wraps the answer in "d")

    Map<String, Object> checkUpdate(String appCode, String ver) {
        for (Version v : d.versions) {
            if (!v.AppCode.equals(appCode)) continue;
            boolean last = ver != null && compareVersions(ver, v.Ver) >= 0;
            return answer(1, last ? "已是最新版本" : "发现新版本", obj("Ver", v.Ver, "UpdateContent", v.UpdateContent, "FileOSS", filesUrl + v.Apk, "Last", last));
        }
        return no("应用编码不存在", null);
    }

    /** Numeric, part by part ("1.10" is newer than "1.9"; missing parts count as 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        String digits = parts[i].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
