package kz.lorrobex.pit_stop_kz.instruments;

/**
 * Turns old and new tire sizes plus a speed into a filled WheelsType. No input is checked.
 */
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
        WheelsType custm = new WheelsType();

        custm.setE_NewWidth(nW);
        custm.setE_NewProfile(nH);
        custm.setE_NewDiameter(nDiam);
        custm.setE_OldWidth(oW);
        custm.setE_OldProfile(oH);
        custm.setE_OldDiameter(oDiam);
        custm.setE_Speed(enterSpeed);

        custm.setRezOldWidth(oW);
        custm.setRezNewWidth(nW);

        //*************************************
        //*             *Высота*              *
        //*************************************

        //old
        try {
            // Sidewall height is width × profile percent, e.g. 175 × 70/100 = 122.5.
            custm.setRezOldHeightProfile(custm.getRezOldWidth() * (custm.getE_OldProfile() / 100));
        } catch (ArithmeticException e) {
            custm.setRezOldHeightProfile(1);
        }
        //new
        try {
            custm.setRezNewHeightProfile(custm.getRezNewWidth() * (custm.getE_NewProfile() / 100));
        } catch (ArithmeticException e) {
            custm.setRezNewHeightProfile(1);
        }



        //*************************************
        //*           *Диаметр*               *
        //*************************************

        //внутренний диаметр
        custm.setRezOldInsideDiameter((custm.getE_OldDiameter() * 25.4));
        // 25.4 converts the rim size in inches to millimetres, e.g. 14 × 25.4 = 355.6.
        custm.setRezNewInsideDiameter((custm.getE_NewDiameter() * 25.4));

        //внешний диаметр
        custm.setRezOldOutsideDiameter(custm.getE_OldWidth() * custm.getE_OldProfile() * 0.02 + (custm.getE_OldDiameter() * 25.4));
        // Outer diameter adds two sidewalls (width × profile × 0.02) to the rim diameter. For
        // 175/70 on 14 this gives 245 + 355.6 = 600.6.
        custm.setRezNewOutsideDiameter(custm.getE_NewWidth() * custm.getE_NewProfile() * 0.02 + (custm.getE_NewDiameter() * 25.4));


        //*************************************
        //*            *Клиренс*              *
        //*************************************

        try {
            // The axle rises by half the change in outer diameter. Going from 575.2 to 600.6 gives
            // 12.7.
            custm.setClearance(-(custm.getRezOldOutsideDiameter() - custm.getRezNewOutsideDiameter()) / 2);
        } catch (ArithmeticException e) {
            custm.setClearance(0);
        }

        try {
            // Speed scales by the ratio of new to old outer diameter: 600.6 / 575.2 × 90 ≈ 94.
            custm.setRezSpeed((custm.getRezNewWidth() * custm.getE_NewProfile() * 0.02 + (custm.getE_NewDiameter() * 25.4)) / (custm.getRezOldWidth() * custm.getE_OldProfile() * 0.02 + (custm.getE_OldDiameter() * 25.4)) * custm.getE_Speed() * 100 / 100);
        } catch (ArithmeticException e) {
            custm.setRezSpeed(0);
            System.out.println(result.getRezSpeed());
        }


        //*************************************
        //*             *Диски*               *
        //*************************************

        if(custm.getE_NewProfile() < 50){
            // Profiles under 50 use 0.85 and all others use 0.7. The scalar field is reset on
            // every call before it is read.
            scalar = 0.85;
        }else {
            scalar = 0.7;
        }

        //minimal
        try {

            // The ×2 and /2 cancel out. For example, 175 × 0.7 × 0.3937 / 10 ≈ 4.82; the maximum
            // width is this value plus 1.5.
            custm.setDiskMinWidth(((custm.getE_NewWidth() * scalar * 0.3937) * 2) / 2 / 10);
        }catch (ArithmeticException e){
            custm.setDiskMinWidth(0);
        }
        //maximum
        custm.setDiskMaxWidth(custm.getDiskMinWidth() + 1.5);

        //Радиус
        custm.setDiskRadius(custm.getE_NewDiameter());


        System.out.println(Math.floor(custm.getDiskMinWidth()));

        return custm;
    }

    public static void main(String[] args) {

        WheelsCalculator w = new WheelsCalculator();

        // The same 175/70 tire moved from a 13 to a 14 rim. The maximum width printed is about
        // 6.32.
        WheelsType wlc = w.getValues(175, 70, 13, 175, 70, 14, 90);





        System.out.println(wlc.getDiskMaxWidth());
    }


}
