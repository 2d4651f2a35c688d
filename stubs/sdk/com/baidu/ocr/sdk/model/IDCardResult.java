// Stand-in for the Baidu OCR SDK (not served by any registry): the fields read from one side of an ID card.
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class IDCardResult {
    private final String idCardSide;
    private final Map<String, String> fields;

    /**
     * Fields come from a plain key-to-text map given here, where the SDK parses them from the
     * recognition service's JSON reply, so each Word holds only the text.
     */
    public IDCardResult(String idCardSide, Map<String, String> fields) {
        this.idCardSide = idCardSide;
        this.fields = fields;
    }

    private Word word(String key) {
        String v = fields.get(key);
        return v == null ? null : new Word(v);
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public Word getName() {
        return word("name");
    }

    public Word getIdNumber() {
        return word("idNumber");
    }

    public Word getGender() {
        return word("gender");
    }

    public Word getEthnic() {
        return word("ethnic");
    }

    public Word getAddress() {
        return word("address");
    }

    public Word getSignDate() {
        return word("signDate");
    }

    public Word getExpiryDate() {
        return word("expiryDate");
    }

    public Word getIssueAuthority() {
        return word("issueAuthority");
    }
}
