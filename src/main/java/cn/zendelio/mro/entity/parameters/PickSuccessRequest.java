/*
 * Carries the fields of a pick-success request as a plain bean with one get/set pair per field.
 * Two fields start with values: machineCode is taken from Constant.MachineCode and pickNum is "1".
 * All others are null until set. The setters only assign and check nothing.
 */
package cn.zendelio.mro.entity.parameters;

import utils.Constant;

public class PickSuccessRequest {
	String cardNo;
	/**
	 * Read from Constant.MachineCode once, when each instance is created, so every new request
	 * starts with that machine code.
	 */
	String machineCode= Constant.MachineCode;
    String cabNo;
    String roadCode;
    /**
     * Defaults to one, held as text, so a caller that never calls setPickNum sends "1".
     */
    String pickNum="1";
	
    /**
     * These fields have no defaults and stay null unless their setters are called.
     */
    String HMYY;   //发料原因
    String CTH;     //生产编码
    String MBH;     //目标编号
    String SMCDLength;      //生命长度
    String UDField1;  //用户字段1
    String UDField2;  //用户字段2
    String UDField3;  //用户字段3
    String UDField4;  //用户字段4
    String UDField5;  //用户字段5
	
	
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getMachineCode() {
		return machineCode;
	}
	/**
	 * Overrides the machine code taken from Constant for this instance only.
	 */
	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}
	public String getCabNo() {
		return cabNo;
	}
	public void setCabNo(String cabNo) {
		this.cabNo = cabNo;
	}
	public String getRoadCode() {
		return roadCode;
	}
	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}
	public String getPickNum() {
		return pickNum;
	}
	/**
	 * Any string is accepted, so nothing here ensures the value is numeric or positive.
	 */
	public void setPickNum(String pickNum) {
		this.pickNum = pickNum;
	}
	public String getHMYY() {
		return HMYY;
	}
	public void setHMYY(String hMYY) {
		HMYY = hMYY;
	}
	public String getCTH() {
		return CTH;
	}
	public void setCTH(String cTH) {
		CTH = cTH;
	}
	public String getMBH() {
		return MBH;
	}
	public void setMBH(String mBH) {
		MBH = mBH;
	}
	public String getSMCDLength() {
		return SMCDLength;
	}
	public void setSMCDLength(String sMCDLength) {
		SMCDLength = sMCDLength;
	}
	public String getUDField1() {
		return UDField1;
	}
	public void setUDField1(String uDField1) {
		UDField1 = uDField1;
	}
	public String getUDField2() {
		return UDField2;
	}
	public void setUDField2(String uDField2) {
		UDField2 = uDField2;
	}
	public String getUDField3() {
		return UDField3;
	}
	public void setUDField3(String uDField3) {
		UDField3 = uDField3;
	}
	public String getUDField4() {
		return UDField4;
	}
	public void setUDField4(String uDField4) {
		UDField4 = uDField4;
	}
	public String getUDField5() {
		return UDField5;
	}
	public void setUDField5(String uDField5) {
		UDField5 = uDField5;
	}
	
	
}
