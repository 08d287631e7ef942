// The replacement for the app's backend: places and banks. Regions one level at a time (InfoRegion:
// region_id, region_name), the bank list (InfoBank), the bank that a card number belongs to, and a
// bank's branches in a city found by keyword (InfoBranch; no data when none is found).
package backend;

import java.util.ArrayList;
import java.util.List;

import backend.Router.Fail;

import static backend.Router.map;

public class PlaceApi {

    static void register(Router r) {
        r.on("region/index", q -> {
            String parent = q.param("parent_id").isEmpty() ? "0" : q.param("parent_id");
            List<Object> list = new ArrayList<>();
            for (State.Region g : q.state.regions) {
                if (g.parent.equals(parent)) list.add(map("region_id", g.id, "region_name", g.name));
            }
            return list;
        });
        r.on("bank/bank_list", q -> {
            List<Object> list = new ArrayList<>();
            for (State.Bank b : q.state.banks) list.add(map("bank_id", b.bank_id, "bank_name", b.bank_name));
            return list;
        });
        r.on("bank/get_bank", q -> {
            String card = q.need("card_no", "请输入银行卡号").replace(" ", "");
            for (State.Bank b : q.state.banks) {
                for (String bin : b.bins) {
                    if (card.startsWith(bin)) return map("bank_id", b.bank_id, "bank_name", b.bank_name);
                }
            }
            throw new Fail("暂不支持该银行卡，请更换");
        });
        r.on("bank/get_branch", q -> {
            String bank = q.need("bank_id", "请先选择银行"), city = q.need("city_id", "请先选择地区"), word = q.param("keyword");
            List<Object> list = new ArrayList<>();
            for (State.Branch b : q.state.branches) {
                if (b.bank_id.equals(bank) && b.city_id.equals(city) && b.mech_fullname.contains(word)) {
                    list.add(map("bank_number", b.bank_number, "mech_fullname", b.mech_fullname));
                }
            }
            return list.isEmpty() ? null : list;
        });
    }
}
