/*
 * Carries a single machine code as a plain mutable request field with a getter and setter.
 */
package cn.zendelio.mro.entity.goods;

public class QueryProductRequest {
    private String machineCode;

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }
}
