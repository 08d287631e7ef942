/*
 * Holds a tag table of 30 TagInfoBean entries parsed from one hex string of offset/length pairs.
 * Only the private string constructor fills the list; the public no-arg constructor leaves it
 * null. createParser returns a new DefaultTransport whatever deviceType is passed.
 */
package com.seltarix.mpos.sdk.tag;

import com.seltarix.mpos.sdk.transport.Transport;
import com.seltarix.mpos.sdk.comm.impl.DefaultTransport;

import java.util.Collections;
import java.util.LinkedList;

/**
 * TagTable类代表FLM标签表。
 *
 */
public class TagTable {

    /**
     * 标签值集合
     */
    private LinkedList tags;
    private static int seedValue = 0x79;

    public TagTable() {
        super();
    }

    /**
     * 根据响应的偏移和长度数据，解析出各标签
     *
     * @param offsetAndLength 各标签的偏移和长度数据
     */
    private TagTable(String offsetAndLength) {
        parseTags(offsetAndLength);
    }

    /**
     * 获取TagTable与设备传输解析器
     *
     * @return
     */
    public static Transport createParser(int deviceType) {
        return new DefaultTransport();
    }

    /**
     * @return the tags
     */
    private LinkedList getTags() {
        return tags;
    }

    /**
     * Reads 30 consecutive eight-character slices, so the input must hold at least 240 characters;
     * index 2 reads characters 8 to 16. The entries are created in ascending index order, so the
     * sort keeps that order.
     */
    private void parseTags(String offsetAndLength) {
        tags = new LinkedList();
        int index = 0;
        int indexCount = 30;
        int tagLengthSize = 8;
        while (index < indexCount) { // 按索引解析出每个tag的偏移和长度
            index = index + 1;
            TagInfoBean tagInfoBean = new TagInfoBean(index);
            String tmpOffsetAndLength = offsetAndLength.substring((index - 1) * tagLengthSize,
                    tagLengthSize * (index));
            tagInfoBean.parseOffsetAndLength(tmpOffsetAndLength);
            tags.add(tagInfoBean);
        }
        Collections.sort(tags);
    }

    /**
     * @param tags the tags to set
     */
    private void setTags(LinkedList tags) {
        this.tags = tags;
    }

    /**
     * 根据索引位置得到对应索引的标签对象
     *
     * @param index
     * @return
     */
    private TagInfoBean getTag(int index) {
        // Takes a 1-based index, so index 1 returns the first list element and index 0 throws.
        return (TagInfoBean) tags.get(index - 1);
    }

}
