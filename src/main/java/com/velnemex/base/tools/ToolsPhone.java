/*
 * Validates 11-digit mobile numbers by prefix, reads the phone number of a contact picked in the
 * system contacts app, and opens the dialer. getPhoneContacts expects the Intent handed to
 * onActivityResult. It resolves the Intent's contact URI to a contact id, then queries the phone
 * data table for that id. It returns the first number with dashes and spaces removed. A missing
 * URI, an empty cursor or any exception gives an empty string.
 */
package com.velnemex.base.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolsPhone {

    /**
     * 验证手机格式
     */
    public static boolean isPhone(String phoneNumber) {
        /*
         * 移动：134、135、136、137、138、139、147、150、151、152、157、158、159、178、182、187、188
         * 联通：130、131、132、155、156、185、186 电信：133、153、180、189
         */
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        try {
            // The match covers the whole string: a three-character prefix from the listed groups,
            // then exactly eight digits, 11 characters in all. "13812345678" matches through
            // 13[0-9]. "15412345678" fails because 15[^4,\D] allows any digit after 15 except 4.
            String num =
                    "^((13[0-9])|(14[5,7])|(15[^4," + "\\D])|(17[0,3,5-8])|(18[0-9]))\\d{8}$";
            Pattern pattern = Pattern.compile(num);
            Matcher matcher = pattern.matcher(phoneNumber);
            return matcher.matches();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 获取手机联系人
     *
     * @param context 上下文
     * @param data 返回通讯录的intent
     * @return 获取到的电话号码
     */
    public static String getPhoneContacts(Context context, Intent data) {
        try {
            Uri contactData = data.getData();
            ContentResolver contentResolver = context.getContentResolver();

            String num = "";

            // 返回的intent数据和ContentResolver都不为空
            if (null != contactData && null != contentResolver) {
                // 生成动态Cursor的时候，需要ContentProvider来做，而ContentProvider使用了insert
                // delete update query方法，这样才能产生数据集
                Cursor cursor = contentResolver.query(contactData, null, null, null, null);

                Log.e("获取通讯录",
                        String.valueOf(null != cursor) + "_获取通讯录cursor.getCount()" + cursor.getCount());
                // 读取选中的联系人
                if (null != cursor && 0 != cursor.getCount()) {
                    // The contact URI from the picker points at a single contact row, so only the
                    // first row is read.
                    cursor.moveToFirst();

                    // 获得DATA表中的联系人ID
                    String contactID = cursor.getString(cursor.getColumnIndex(Contacts._ID));

                    // 获取该ID下对应的电话号码,
                    // 相当于是再做了一次查询创建了一个光标指向了指定的电话号码和
                    // 每个ID对应的电话号总是被存到了每一个ContactId中
                    Cursor phoneCursor = contentResolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
                            + "=?", new String[] {contactID}, null);
                    // The query has no sort order, so with several numbers "first" means whichever
                    // row the provider returns first.
                    if (null != phoneCursor && 0 != phoneCursor.getCount()) {

                        // 默认取第一个
                        phoneCursor.moveToFirst();

                        num = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));

                        phoneCursor.close();

                    }
                    cursor.close();

                    if (!TextUtils.isEmpty(num)) {
                        // Stored numbers are often formatted as "138-1234-5678" or "138 1234
                        // 5678". Stripping both characters gives "13812345678", which is in the
                        // form isPhone accepts.
                        if (num.contains("-")) {
                            num = num.replace("-", "");
                        }

                        if (num.contains(" ")) {
                            num = num.replace(" ", "");
                        }
                    }

                    return num;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            // This is reached by any failure during the lookup, such as a missing contacts
            // permission or a column that does not exist.
            L.e("获取电话失败", e);
            return "";
        }
    }

    /**
     * 到打电话页面
     */
    public static void toPhoneActivity(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // The Uri must use the tel: scheme for ACTION_DIAL. The dialer opens with the number
        // filled in, and the call is not placed, so no CALL_PHONE permission is needed.
        if (!phone.startsWith("tel:")) {
            phone = "tel:" + phone;
        }

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        context.startActivity(intent);
    }
}
