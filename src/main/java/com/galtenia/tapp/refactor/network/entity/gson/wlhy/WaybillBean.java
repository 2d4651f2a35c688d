/*
 * Carries one waybill: vehicle and contact data, deposit amounts, order and status codes, two
 * lists of BookingNoteBean items and an optional nested remittee record, and moves it between
 * components as a Parcelable. The Parcel constructor and writeToParcel share one field order. Each
 * BookingNoteBean list goes through that class's own CREATOR. The nested record is written inline
 * behind a presence flag, since BsRemitteeTwoBean is not Parcelable. Display helpers parse the
 * order and signing time strings as longs and format them through DateUtils, and turn the status
 * pair into a label.
 */
package com.galtenia.tapp.refactor.network.entity.gson.wlhy;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.core.utils.DateUtils;

import java.util.List;

public class WaybillBean implements Parcelable {

    /**
     * Declared first but parcelled after both lists; the order of field declarations does not set
     * the Parcel order.
     */
    private String formcreatorheadurl;

    private String carid;
    /**
     * May be null; the Parcel format marks whether it is present with a leading int.
     */
    private BsRemitteeTwoBean bsRemitteeTwo;
    private int cartype;
    private String contactphone;
    private String driversignlimittime;
    /**
     * Kept as a string, but getDriversigntimeStr parses it as a long, so it must hold digits only
     * when that helper is called.
     */
    private String driversigntime;
    private double factorypaydeposit;
    private double factorypaydepositDone;
    private String formcreatorname;
    private String formcreatortjid;
    private String tid;
    private String orderno;
    private String ordertime;
    private int paystatus;
    /**
     * Together with transtatus, selects the label in getStatusStr.
     */
    private int status;
    private int transtatus;
    private String transcontactno;
    private String transcontracturl;
    /**
     * Both lists hold BookingNoteBean items and are parcelled back to back, this one first, then
     * the detail list.
     */
    private List<BookingNoteBean> shipBillListdVOS;
    private List<BookingNoteBean> shipBillListdDetailVOS;
    private int evstatus;
    private int orderownertype;
    private String helpmoney;

    public String getHelpmoney() {
        return helpmoney;
    }

    public void setHelpmoney(String helpmoney) {
        this.helpmoney = helpmoney;
    }

    public int getOrderownertype() {
        return orderownertype;
    }

    public void setOrderownertype(int orderownertype) {
        this.orderownertype = orderownertype;
    }

    public int getEvstatus() {
        return evstatus;
    }

    public void setEvstatus(int evstatus) {
        this.evstatus = evstatus;
    }



    /**
     * Reads fields in writeToParcel's order, then reads the remittee block only when its flag is
     * non-zero; otherwise bsRemitteeTwo stays null.
     */
    protected WaybillBean(Parcel in) {
        carid = in.readString();
        cartype = in.readInt();
        contactphone = in.readString();
        driversignlimittime = in.readString();
        driversigntime = in.readString();
        factorypaydeposit = in.readDouble();
        factorypaydepositDone = in.readDouble();
        formcreatorname = in.readString();
        formcreatortjid = in.readString();
        tid = in.readString();
        orderno = in.readString();
        ordertime = in.readString();
        paystatus = in.readInt();
        status = in.readInt();
        transtatus = in.readInt();
        transcontactno = in.readString();
        transcontracturl = in.readString();
        // A null list round-trips as null, because writeTypedList records a null marker that
        // createTypedArrayList turns back into null.
        shipBillListdVOS = in.createTypedArrayList(BookingNoteBean.CREATOR);
        shipBillListdDetailVOS = in.createTypedArrayList(BookingNoteBean.CREATOR);
        // These four fields come after the lists in both methods. Add new fields at the end
        // of both methods together.
        formcreatorheadurl = in.readString();
        evstatus = in.readInt();
        orderownertype = in.readInt();
        helpmoney = in.readString();
        // Non-zero means writeToParcel found a remittee and wrote its seven values next.
        if (in.readInt() != 0) {
            // A new BsRemitteeTwoBean is filled by setters, mixing string and int reads exactly as
            // written: name, remitteename, remitteetel, remitteetjid, then status as an int, tel,
            // and tjid as an int.
            bsRemitteeTwo = new BsRemitteeTwoBean();
            bsRemitteeTwo.setName(in.readString());
            bsRemitteeTwo.setRemitteename(in.readString());
            bsRemitteeTwo.setRemitteetel(in.readString());
            bsRemitteeTwo.setRemitteetjid(in.readString());
            bsRemitteeTwo.setStatus(in.readInt());
            bsRemitteeTwo.setTel(in.readString());
            bsRemitteeTwo.setTjid(in.readInt());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carid);
        dest.writeInt(cartype);
        dest.writeString(contactphone);
        dest.writeString(driversignlimittime);
        dest.writeString(driversigntime);
        dest.writeDouble(factorypaydeposit);
        dest.writeDouble(factorypaydepositDone);
        dest.writeString(formcreatorname);
        dest.writeString(formcreatortjid);
        dest.writeString(tid);
        dest.writeString(orderno);
        dest.writeString(ordertime);
        dest.writeInt(paystatus);
        dest.writeInt(status);
        dest.writeInt(transtatus);
        dest.writeString(transcontactno);
        dest.writeString(transcontracturl);
        dest.writeTypedList(shipBillListdVOS);
        dest.writeTypedList(shipBillListdDetailVOS);
        dest.writeString(formcreatorheadurl);
        dest.writeInt(evstatus);
        dest.writeInt(orderownertype);
        dest.writeString(helpmoney);
        // Writes 1 or 0 so the reader knows whether remittee values follow; without this flag a
        // null record could not be told apart from whatever data comes next.
        dest.writeInt(bsRemitteeTwo != null ? 1 : 0);
        if (bsRemitteeTwo != null) {
            dest.writeString(bsRemitteeTwo.getName());
            dest.writeString(bsRemitteeTwo.getRemitteename());
            dest.writeString(bsRemitteeTwo.getRemitteetel());
            dest.writeString(bsRemitteeTwo.getRemitteetjid());
            dest.writeInt(bsRemitteeTwo.getStatus());
            dest.writeString(bsRemitteeTwo.getTel());
            dest.writeInt(bsRemitteeTwo.getTjid());
        }
    }

    /**
     * Lets Android rebuild instances from a Parcel and create typed arrays of this class.
     */
    public static final Creator<WaybillBean> CREATOR = new Creator<WaybillBean>() {
        @Override
        public WaybillBean createFromParcel(Parcel in) {
            return new WaybillBean(in);
        }

        @Override
        public WaybillBean[] newArray(int size) {
            return new WaybillBean[size];
        }
    };

    public String getFormcreatorheadurl() {
        return formcreatorheadurl;
    }

    public void setFormcreatorheadurl(String formcreatorheadurl) {
        this.formcreatorheadurl = formcreatorheadurl;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public BsRemitteeTwoBean getBsRemitteeTwo() {
        return bsRemitteeTwo;
    }

    public void setBsRemitteeTwo(BsRemitteeTwoBean bsRemitteeTwo) {
        this.bsRemitteeTwo = bsRemitteeTwo;
    }

    public int getCartype() {
        return cartype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    public String getDriversignlimittime() {
        return driversignlimittime;
    }

    public void setDriversignlimittime(String driversignlimittime) {
        this.driversignlimittime = driversignlimittime;
    }

    public String getDriversigntime() {
        return driversigntime;
    }

    /**
     * Parses driversigntime with Long.parseLong and passes the number to DateUtils; a null, empty
     * or non-numeric value throws NumberFormatException before any formatting.
     */
    public String getDriversigntimeStr() {
        return DateUtils.longToDateYMds(Long.parseLong(driversigntime));
    }

    public void setDriversigntime(String driversigntime) {
        this.driversigntime = driversigntime;
    }

    public double getFactorypaydeposit() {
        return factorypaydeposit;
    }

    public void setFactorypaydeposit(double factorypaydeposit) {
        this.factorypaydeposit = factorypaydeposit;
    }

    public double getFactorypaydepositDone() {
        return factorypaydepositDone;
    }

    public void setFactorypaydepositDone(double factorypaydepositDone) {
        this.factorypaydepositDone = factorypaydepositDone;
    }

    public String getFormcreatorname() {
        return formcreatorname;
    }

    public void setFormcreatorname(String formcreatorname) {
        this.formcreatorname = formcreatorname;
    }

    public String getFormcreatortjid() {
        return formcreatortjid;
    }

    public void setFormcreatortjid(String formcreatortjid) {
        this.formcreatortjid = formcreatortjid;
    }

    /**
     * Returns the tid field; the accessor name differs from the field name.
     */
    public String getId() {
        return tid;
    }

    public void setId(String id) {
        this.tid = id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrdertime() {
        return ordertime;
    }

    /**
     * Same pattern as getDriversigntimeStr, applied to ordertime; it throws NumberFormatException
     * if ordertime is null or not a whole number.
     */
    public String getOrdertimeStr() {
        return DateUtils.longToDateYMds(Long.parseLong(ordertime));

    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTranstatus() {
        return transtatus;
    }

    /**
     * Any status other than 1 gives "已取消", whatever transtatus holds. With status 1, transtatus 1,
     * 2 and 9 map to "待确认", "运输中" and "已完成", and any other transtatus gives an empty string. For
     * example, status 1 with transtatus 2 yields "运输中", while status 0 with transtatus 9 still
     * yields "已取消".
     */
    public String getStatusStr() {
        String result = "";
        if (status == 1) {
            switch (transtatus) {
                case 1:
                    result = "待确认";
                    break;
                case 2:
                    result = "运输中";
                    break;
                case 9:
                    result = "已完成";
                    break;
            }
        } else {
            result = "已取消";

        }
        return result;
    }

    public void setTranstatus(int transtatus) {
        this.transtatus = transtatus;
    }

    public String getTranscontactno() {
        return transcontactno;
    }

    public void setTranscontactno(String transcontactno) {
        this.transcontactno = transcontactno;
    }

    public String getTranscontracturl() {
        return transcontracturl;
    }

    public void setTranscontracturl(String transcontracturl) {
        this.transcontracturl = transcontracturl;
    }

    /**
     * Returns the stored list, not a copy; callers that change it change this bean.
     */
    public List<BookingNoteBean> getShipBillListdVOS() {
        return shipBillListdVOS;
    }

    public void setShipBillListdVOS(List<BookingNoteBean> shipBillListdVOS) {
        this.shipBillListdVOS = shipBillListdVOS;
    }

    /**
     * No-arg constructor leaves every field null or zero, so bsRemitteeTwo and both lists start
     * null.
     */
    public WaybillBean() {
    }



    public List<BookingNoteBean> getShipBillListdDetailVOS() {
        return shipBillListdDetailVOS;
    }

    public void setShipBillListdDetailVOS(List<BookingNoteBean> shipBillListdDetailVOS) {
        this.shipBillListdDetailVOS = shipBillListdDetailVOS;
    }

    /**
     * Plain nested record with no Parcel support of its own; WaybillBean writes and reads its
     * fields directly, so a new field here must also be added to both WaybillBean parcel methods.
     */
    public static class BsRemitteeTwoBean {

        private String name;
        private String remitteename;
        private String remitteetel;
        private String remitteetjid;
        private int status;
        private String tel;
        /**
         * Held as an int while remitteetjid is a string; the Parcel code uses writeInt or
         * writeString to match each type.
         */
        private int tjid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemitteename() {
            return remitteename;
        }

        public void setRemitteename(String remitteename) {
            this.remitteename = remitteename;
        }

        public String getRemitteetel() {
            return remitteetel;
        }

        public void setRemitteetel(String remitteetel) {
            this.remitteetel = remitteetel;
        }

        public String getRemitteetjid() {
            return remitteetjid;
        }

        public void setRemitteetjid(String remitteetjid) {
            this.remitteetjid = remitteetjid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getTjid() {
            return tjid;
        }

        public void setTjid(int tjid) {
            this.tjid = tjid;
        }
    }
}
