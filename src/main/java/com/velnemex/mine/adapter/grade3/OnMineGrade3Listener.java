package com.velnemex.mine.adapter.grade3;

/**
 * Callback for taps on a gift row in the promotion list.
 */
public interface OnMineGrade3Listener {

    /**
     * @param id    礼包 id
     * @param buy   立即购买
     */
    void onGiftClick(String id, boolean buy);

}
