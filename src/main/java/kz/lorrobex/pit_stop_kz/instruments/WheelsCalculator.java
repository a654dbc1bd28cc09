/*
 * Turns an old and a new tyre size plus a speed into a WheelsType. It holds sidewall heights,
 * inside and outside diameters in millimetres, the clearance change, the speed scaled by the
 * diameter ratio, and a rim width range. getValues fills a new object in a fixed order, because
 * later steps read earlier results: the outside diameters feed the clearance, and the new width
 * and profile feed the rim range. The instance field scalar is rewritten on each call before it is
 * used.
 */
package kz.lorrobex.pit_stop_kz.instruments;

public class WheelsCalculator {

    private static WheelsType result;
    private double scalar;


/*
  ****************************************
  *       Передаем исходные данные       *
  * oW - old Width  o - old               *
  * oH - old Profile (percent of width)   *
  * oDiam - old DIameter                  *
  * nW - new Width  n - new               *
  * nH - new Profile (percent of width)   *
  * nDiam - new Diameter                  *
  * enterSpeed - entered speed            *
  *                                       *
  * rez - result   e - enter              *
  *                                       *
  ******************************************
  */





    public WheelsType getValues(double oW, double oH, double oDiam, double nW, double nH, double nDiam, double enterSpeed) {
        // A new object on each call, so results returned earlier are not altered by later calls.
        WheelsType wheels = new WheelsType();

        wheels.setE_NewWidth(nW);
        wheels.setE_NewProfile(nH);
        wheels.setE_NewDiameter(nDiam);
        wheels.setE_OldWidth(oW);
        wheels.setE_OldProfile(oH);
        wheels.setE_OldDiameter(oDiam);
        wheels.setE_Speed(enterSpeed);

        // The result widths equal the entered widths, and the following steps read these.
        wheels.setRezOldWidth(oW);
        wheels.setRezNewWidth(nW);

        //*************************************
        //*             *Высота*              *
        //*************************************

        //old
        try {
            // Sidewall height is the width times the profile percent: 175·70/100 = 122.5.
            wheels.setRezOldHeightProfile(wheels.getRezOldWidth() * (wheels.getE_OldProfile() / 100));
        } catch (ArithmeticException e) {
            wheels.setRezOldHeightProfile(1);
        }
        //new
        try {
            wheels.setRezNewHeightProfile(wheels.getRezNewWidth() * (wheels.getE_NewProfile() / 100));
        } catch (ArithmeticException e) {
            wheels.setRezNewHeightProfile(1);
        }



        //*************************************
        //*           *Диаметр*               *
        //*************************************

        //внутренний диаметр
        wheels.setRezOldInsideDiameter((wheels.getE_OldDiameter() * 25.4));
        // 25.4 turns rim inches into millimetres: 14·25.4 = 355.6.
        wheels.setRezNewInsideDiameter((wheels.getE_NewDiameter() * 25.4));

        //внешний диаметр
        wheels.setRezOldOutsideDiameter(wheels.getE_OldWidth() * wheels.getE_OldProfile() * 0.02 + (wheels.getE_OldDiameter() * 25.4));
        // Adds two sidewalls to the rim: 175·70·0.02 = 245 (twice 122.5) plus 355.6 gives 600.6
        // for R14, and 575.2 for R13.
        wheels.setRezNewOutsideDiameter(wheels.getE_NewWidth() * wheels.getE_NewProfile() * 0.02 + (wheels.getE_NewDiameter() * 25.4));


        //*************************************
        //*            *Клиренс*              *
        //*************************************

        try {
            // Half the outside diameter change, positive when the new wheel is taller: (600.6 −
            // 575.2)/2 = 12.7.
            wheels.setClearance(-(wheels.getRezOldOutsideDiameter() - wheels.getRezNewOutsideDiameter()) / 2);
        } catch (ArithmeticException e) {
            wheels.setClearance(0);
        }

        try {
            // The entered speed times the new over the old outside diameter, recomputed from the
            // inputs: 90·600.6/575.2 ≈ 93.97.
            wheels.setRezSpeed((wheels.getRezNewWidth() * wheels.getE_NewProfile() * 0.02 + (wheels.getE_NewDiameter() * 25.4)) / (wheels.getRezOldWidth() * wheels.getE_OldProfile() * 0.02 + (wheels.getE_OldDiameter() * 25.4)) * wheels.getE_Speed() * 100 / 100);
        } catch (ArithmeticException e) {
            wheels.setRezSpeed(0);
            System.out.println(result.getRezSpeed());
        }


        //*************************************
        //*             *Диски*               *
        //*************************************

        if(wheels.getE_NewProfile() < 50){
            scalar = 0.85;
        }else {
            scalar = 0.7;
        }

        //minimal
        try {

            // Since *2 and /2 cancel, the net value is width·scalar·0.3937/10, i.e. millimetres to
            // inches: 175·0.7·0.3937/10 ≈ 4.82.
            wheels.setDiskMinWidth(((wheels.getE_NewWidth() * scalar * 0.3937) * 2) / 2 / 10);
        }catch (ArithmeticException e){
            wheels.setDiskMinWidth(0);
        }
        //maximum
        wheels.setDiskMaxWidth(wheels.getDiskMinWidth() + 1.5);

        //Радиус
        wheels.setDiskRadius(wheels.getE_NewDiameter());


        System.out.println(Math.floor(wheels.getDiskMinWidth()));

        return wheels;
    }

    /**
     * Sample run from 175/70 R13 to 175/70 R14 at 90, printing a maximum rim width of about 6.32.
     */
    public static void main(String[] args) {

        WheelsCalculator w = new WheelsCalculator();

        WheelsType wlc = w.getValues(175, 70, 13, 175, 70, 14, 90);





        System.out.println(wlc.getDiskMaxWidth());
    }


}
