/*
 * Holds one dictionary item together with the code of the dictionary it belongs to, as a plain
 * bean whose six fields are read and written only through the get/set pairs below. No field has a
 * default or a check, so each stays null until its setter is called.
 */
package cn.zendelio.mro.entity.parameters;

/**
 * 字典项（包含字典项和对应字典Code）
 */
public class DicItemResponse {

    /**
     * 上级字典ID
     */
    String DicCode;
    /**
     * 字典项编码
     */
    String Code;
    /**
     * 字典项名称
     */
    String Name;

    /**
     * 系统预留数据
     */
    Boolean IsSys;

    /**
     * 排序号
     */
    String SN;
    /**
     * 备注
     */
    String Remark;

    public String getDicCode() {
        return DicCode;
    }

    public void setDicCode(String dicCode) {
        DicCode = dicCode;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The accessors for IsSys are named getSys and setSys, and the Boolean field is null rather
     * than false when never set.
     */
    public Boolean getSys() {
        return IsSys;
    }

    public void setSys(Boolean sys) {
        IsSys = sys;
    }

    /**
     * The sort number is held as text, not as a number.
     */
    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
