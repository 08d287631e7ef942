package com.dorvovan.oaf.mpos;

import static org.junit.Assert.assertEquals;

import com.dorvovan.oaf.apiv2.CallBackOtherInterface;
import com.dorvovan.oaf.other.ResultRecord;
import com.dorvovan.oaf.other.ResultRecordCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** File download to the reader through OtherAPI. */
@RunWith(RobolectricTestRunner.class)
public class OtherAPITest {

    @Test
    public void aFileThatCannotBeReadIsReportedToTheCallback() {
        int[] flag = {0};
        OtherAPI api = new OtherAPI();
        api.setCallBack(new CallBackOtherInterface() {
            public void onRecordStatus(int i) {
            }

            public void onRecord(ResultRecord record) {
            }

            public void onRecordCount(ResultRecordCount recordCount) {
            }

            public void onRecordError(int errorCode) {
            }

            public void onRecordFlag(int f) {
                flag[0] = f;
            }
        });
        api.downloadFile(0, "/no/such/dir/update.bin");
        api.setCallBack(null);
        assertEquals(-1, flag[0]);
    }
}
