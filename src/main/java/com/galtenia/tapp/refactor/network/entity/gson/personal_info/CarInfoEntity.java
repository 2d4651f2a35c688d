/*
 * Holds one vehicle record as plain, serializable data: private fields with a getter and a setter
 * each, plus getPlateTypeString, the only method that computes anything, which turns the int
 * platetype code into a Chinese colour label. Implementing Serializable lets Java serialization
 * write an instance whole, which works because every field is a String, int or long. Field
 * declarations are spread between the methods, which Java allows. The full set is the fields at
 * the top plus authinfo, the two road licence times, licensephoto2, time and type further down.
 */
package com.galtenia.tapp.refactor.network.entity.gson.personal_info;

import java.io.Serializable;

public class CarInfoEntity implements Serializable {

    /**
     * updatetime and createtime are long, while date-like fields such as registerdate and
     * grantcertdate are Strings, so no code here converts between the two forms or compares them.
     */
    private long updatetime;
    private String cartypename;
    private long createtime;
    private int status;
    private String carnum;
    private int platetype;
    private String licensephoto;
    private String cartype;
    private String licenseunit;
    private String carphoto;
    private String registerdate;
    private String name;
    private String transportphoto;
    private String id;
    private String energytypes;
    private String tjid;
    private String restsphoto;
    private int authtype;
    private String mobile;
    /**
     * verifystatus and status are separate ints, and nothing in the class ties one to the other.
     * Each defaults to 0.
     */
    private int verifystatus;
    private String verifyinfo;
    /**
     * weights, lengths and totalweight are numbers kept as text. Nothing here parses them, so a
     * caller doing arithmetic must parse them and handle bad input itself.
     */
    private String weights;
    private String grantcertdate;
    private String lengths;
    private String totalweight;

    public String getAuthinfo() {
        return authinfo;
    }

    public void setAuthinfo(String authinfo) {
        this.authinfo = authinfo;
    }

    private String authinfo;

    public String getRoadlicensestarttime() {
        return roadlicensestarttime;
    }

    public void setRoadlicensestarttime(String roadlicensestarttime) {
        this.roadlicensestarttime = roadlicensestarttime;
    }

    public String getRoadlicenseendtime() {
        return roadlicenseendtime;
    }

    public void setRoadlicenseendtime(String roadlicenseendtime) {
        this.roadlicenseendtime = roadlicenseendtime;
    }

    private String roadlicensestarttime;
    private String roadlicenseendtime;

    public String getLicensephoto2() {
        return licensephoto2;
    }

    public void setLicensephoto2(String licensephoto2) {
        this.licensephoto2 = licensephoto2;
    }

    /**
     * licensephoto2 is a second photo string, independent of licensephoto, so setting one leaves
     * the other untouched.
     */
    private String licensephoto2;

    public String getCartypename() {
        return cartypename;
    }

    public void setCartypename(String cartypename) {
        this.cartypename = cartypename;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * time is a long independent of updatetime and createtime, and no method here sets one from
     * another.
     */
    private long time;

    public int getAuthtype() {
        return authtype;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    /**
     * type is an int that defaults to 0, separate from cartype and cartypename, which are Strings.
     */
    private int type;

    public void setName(String name) {
        this.name = name;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getLicensephoto() {
        return licensephoto;
    }

    public void setLicensephoto(String licensephoto) {
        this.licensephoto = licensephoto;
    }

    public String getCarphoto() {
        return carphoto;
    }

    public void setCarphoto(String carphoto) {
        this.carphoto = carphoto;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getWeights() {
        return weights;
    }

    public void setWeights(String weights) {
        this.weights = weights;
    }

    public String getLengths() {
        return lengths;
    }

    public void setLengths(String lengths) {
        this.lengths = lengths;
    }

    public String getTotalweight() {
        return totalweight;
    }

    public void setTotalweight(String totalweight) {
        this.totalweight = totalweight;
    }

    public String getLicenseunit() {
        return licenseunit;
    }

    public void setLicenseunit(String licenseunit) {
        this.licenseunit = licenseunit;
    }

    public String getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(String registerdate) {
        this.registerdate = registerdate;
    }

    public String getGrantcertdate() {
        return grantcertdate;
    }

    public void setGrantcertdate(String grantcertdate) {
        this.grantcertdate = grantcertdate;
    }

    public int getPlatetype() {
        return platetype;
    }

    public void setPlatetype(int platetype) {
        this.platetype = platetype;
    }

    public String getTransportphoto() {
        return transportphoto;
    }

    public void setTransportphoto(String transportphoto) {
        this.transportphoto = transportphoto;
    }

    public String getRestsphoto() {
        return restsphoto;
    }

    public void setRestsphoto(String restsphoto) {
        this.restsphoto = restsphoto;
    }

    public String getEnergytypes() {
        return energytypes;
    }

    public void setEnergytypes(String energytypes) {
        this.energytypes = energytypes;
    }

    public int getVerifystatus() {
        return verifystatus;
    }

    public void setVerifystatus(int verifystatus) {
        this.verifystatus = verifystatus;
    }

    public String getVerifyinfo() {
        return verifyinfo;
    }

    public void setVerifyinfo(String verifyinfo) {
        this.verifyinfo = verifyinfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Maps platetype to a label by exact equality: 1 blue, 2 yellow, 3 black, 4 white, 5 green, 91
     * to 94 the farm-yellow, farm-green, yellow-green and gradient-green labels, and 9 the label
     * for other. Each test is an equality, so their order does not change the result. For example,
     * platetype 92 fails the six tests before it and returns 农绿色.
     */
    public String getPlateTypeString() {
        if (platetype == 1){
            return "蓝色";
        }else if (platetype == 2){
            return "黄色";
        }else if (platetype == 3) {
            return "黑色";
        }else if (platetype == 4) {
            return "白色";
        }else if (platetype == 5) {
            return "绿色";
        }else if (platetype == 91) {
            return "农黄色";
        }else if (platetype == 92) {
            return "农绿色";
        }else if (platetype == 93) {
            return "黄绿色";
        }else if (platetype == 94) {
            return "渐变绿";
        }else if (platetype == 9) {
            return "其它";
        }
        // Any other code falls through to an empty string, including the default 0 of a fresh
        // instance and unlisted values such as 6, 8 or 90. Callers get "" and never null.
        return "";
    }
}
