/*
 * Serializable holder for computed customs charges in whole units, filled by CustomPay and sent
 * between activities as an Intent extra.
 */
package kz.lorrobex.pit_stop_kz.instruments;

import java.io.Serializable;

/**
 * Класс результатов расчета таможенной пошлины.
 */
public class CustomsPrices implements Serializable
{
    /**
     * A fixed version id keeps the serialized form stable across the Intent extra round trip.
     */
    private static final long serialVersionUID=1L;

    /**
     * Starts at 50, and CustomPay never changes it, so this fee enters every VAT base and total.
     */
    private int Registration = 50;
    private int Excise = 0;
    private int Duty = 0;
    private int Vat = 0;
    private int CustomsDuty = 0;

    public void setRegistration(int Registration){
        this.Registration = Registration;
    }
    public void setExcise(int Excise){
        this.Excise = Excise;
    }
    public void setDuty(int Duty){
        this.Duty = Duty;
    }
    public void setVat(int Vat){
        this.Vat = Vat;
    }
    public void setCustomsDuty(int CustomsDuty){
        this.CustomsDuty = CustomsDuty;
    }

    public int getRegistation(){
        return Registration;
    }
    public int getExcise(){
        return Excise;
    }
    public int getDuty(){
        return Duty;
    }
    public int getVat(){
        return Vat;
    }
    public int getCustomsDuty(){
        return CustomsDuty;
    }
}
