/*
 * Holds the figures of a tyre size comparison as plain serializable state: three inputs for the
 * original size, three for the proposed size and a speed limit, then four results per size, a
 * speed result, and four more values for clearance and the disk. The class computes nothing. Every
 * value is stored and returned only through its setter and getter pair, so the caller that fills
 * the e_ inputs must also compute and write the Rez results, and any read before that sees 0.0. No
 * setter validates, so negative, zero or NaN figures are kept as given.
 */
package kz.lorrobex.pit_stop_kz.instruments;

import java.io.Serializable;

public class WheelsType implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances saved earlier fail
     * to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    // Объявляем переменные типоразмеров						 
    private double e_OldWidth = 0;    // Исходная ширина шины
    private double e_OldProfile = 0;  // Исходный профиль шины
    private double e_OldDiameter = 0;  // Исходный диаметр диска
    /**
     * The proposed-size inputs mirror the original ones field for field, so code comparing the two
     * sizes pairs each e_OldX with its e_NewX.
     */
    private double e_NewWidth = 0;   // Предлагаемая ширина шины
    private double e_NewProfile = 0; // Предлагаемый профиль шины
    private double e_NewDiameter = 0;  // Предлагаемый диаметр диска
    private double e_Speed = 0;    // Ограничение скорости шины

    // Объявляем переменные вывода для типоразмеров исходных
    private double RezOldWidth = 0;				// Ширина шины
    /**
     * Each Rez result starts at 0.0 and is written only by its setter, so a reader cannot tell a
     * result that was never computed from a real zero.
     */
    private double RezOldHeightProfile = 0;		// Высота профиля
    private double RezOldInsideDiameter = 0;	// Внутренний диаметр
    private double RezOldOutsideDiameter = 0; 	// Внешний диаметр

    // Объявляем переменные вывода для типоразмеров предлагаемых
    private double RezNewWidth = 0;				// Ширина шины
    private double RezNewHeightProfile = 0;		// Высота профиля
    private double RezNewInsideDiameter = 0;	// Внутренний диаметр
    private double RezNewOutsideDiameter = 0; 	// Внешний диаметр

    // Объявляем переменную вывода ограничения скорости
    private double RezSpeed = 0;

    /**
     * These four fields have no initializer, but as double instance fields they still start at
     * 0.0, just like the explicit ones above.
     */
    private double Clearance;
    private double DiskMinWidth;
    private double DiskMaxWidth;
    private double DiskRadius;

    /**
     * The no-argument constructor leaves every field at 0.0, so the object is filled step by step
     * through the setters.
     */
    public WheelsType(){}

    public double getE_OldWidth() {
        return e_OldWidth;
    }

    /**
     * Setters store the value as given with no range check, and the matching getters return it
     * unchanged.
     */
    public void setE_OldWidth(double e_OldWidth) {
        this.e_OldWidth = e_OldWidth;
    }

    public double getE_OldProfile() {
        return e_OldProfile;
    }

    public void setE_OldProfile(double e_OldProfile) {
        this.e_OldProfile = e_OldProfile;
    }

    public double getE_OldDiameter() {
        return e_OldDiameter;
    }

    public void setE_OldDiameter(double e_OldDiameter) {
        this.e_OldDiameter = e_OldDiameter;
    }

    public double getE_NewWidth() {
        return e_NewWidth;
    }

    public void setE_NewWidth(double e_NewWidth) {
        this.e_NewWidth = e_NewWidth;
    }

    public double getE_NewProfile() {
        return e_NewProfile;
    }

    public void setE_NewProfile(double e_NewProfile) {
        this.e_NewProfile = e_NewProfile;
    }

    public double getE_NewDiameter() {
        return e_NewDiameter;
    }

    public void setE_NewDiameter(double e_NewDiameter) {
        this.e_NewDiameter = e_NewDiameter;
    }

    public double getE_Speed() {
        return e_Speed;
    }

    public void setE_Speed(double e_Speed) {
        this.e_Speed = e_Speed;
    }

    public double getRezSpeed() {
        return RezSpeed;
    }

    public void setRezSpeed(double rezSpeed) {
        RezSpeed = rezSpeed;
    }

    public double getRezOldWidth() {
        return RezOldWidth;
    }

    public void setRezOldWidth(double rezOldWidth) {
        RezOldWidth = rezOldWidth;
    }

    public double getRezOldHeightProfile() {
        return RezOldHeightProfile;
    }

    public void setRezOldHeightProfile(double rezOldHeightProfile) {
        RezOldHeightProfile = rezOldHeightProfile;
    }

    public double getRezOldInsideDiameter() {
        return RezOldInsideDiameter;
    }

    public void setRezOldInsideDiameter(double rezOldInsideDiameter) {
        RezOldInsideDiameter = rezOldInsideDiameter;
    }

    public double getRezOldOutsideDiameter() {
        return RezOldOutsideDiameter;
    }

    public void setRezOldOutsideDiameter(double rezOldOutsideDiameter) {
        RezOldOutsideDiameter = rezOldOutsideDiameter;
    }

    public double getRezNewWidth() {
        return RezNewWidth;
    }

    public void setRezNewWidth(double rezNewWidth) {
        RezNewWidth = rezNewWidth;
    }

    public double getRezNewHeightProfile() {
        return RezNewHeightProfile;
    }

    public void setRezNewHeightProfile(double rezNewHeightProfile) {
        RezNewHeightProfile = rezNewHeightProfile;
    }

    public double getRezNewInsideDiameter() {
        return RezNewInsideDiameter;
    }

    public void setRezNewInsideDiameter(double rezNewInsideDiameter) {
        RezNewInsideDiameter = rezNewInsideDiameter;
    }

    public double getRezNewOutsideDiameter() {
        return RezNewOutsideDiameter;
    }

    public void setRezNewOutsideDiameter(double rezNewOutsideDiameter) {
        RezNewOutsideDiameter = rezNewOutsideDiameter;
    }

    /**
     * Clearance and the three disk values follow the same plain get/set pattern, and nothing in
     * this class derives them from the width, profile or diameter inputs.
     */
    public double getClearance() {
        return Clearance;
    }

    public void setClearance(double clearance) {
        Clearance = clearance;
    }

    public double getDiskMinWidth() {
        return DiskMinWidth;
    }

    public void setDiskMinWidth(double diskMinWidth) {
        DiskMinWidth = diskMinWidth;
    }

    public double getDiskMaxWidth() {
        return DiskMaxWidth;
    }

    public void setDiskMaxWidth(double diskMaxWidth) {
        DiskMaxWidth = diskMaxWidth;
    }

    public double getDiskRadius() {
        return DiskRadius;
    }

    public void setDiskRadius(double diskRadius) {
        DiskRadius = diskRadius;
    }

    public static void main(String[] args) {
    }

}
