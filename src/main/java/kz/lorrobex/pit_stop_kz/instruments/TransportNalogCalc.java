/*
 * Computes integer tax amounts for several vehicle kinds from a yearly base value (the MRP
 * constants) and the figure each method takes (Po, massa or time). Most amounts are divided by 12
 * and multiplied by count. Most public methods map god to a base value, pass it to a private band
 * function or formula, store the outcome in the shared field rezult and return it. In every public
 * method except Cars, a god without a case (2015, or any year outside 2010–2018) leaves rezult
 * untouched. Such a call returns the previous call's value on the same instance, or 0 on the first
 * call.
 */
package kz.lorrobex.pit_stop_kz.instruments;

public class TransportNalogCalc {

    /**
     * Yearly base values, one per year from 2010 to 2018; every rate below is a multiple or a
     * percentage of one of them. MRP2015 is read only by Cars.
     */
    public final int MRP2010 = 1413;
    public final int MRP2011 = 1512;
    public final int MRP2012 = 1618;
    public final int MRP2013 = 1731;
    public final int MRP2014 = 1852;
    public final int MRP2015 = 1982;
    public final int MRP2016 = 2121;
    public final int MRP2017 = 2269;
    public final int MRP2018 = 2405;
    /**
     * Last computed amount, shared by all public methods and returned as is when a year has no
     * case.
     */
    private int rezult = 0;

    /**
     * Callers pass only 2016, 2017 or 2018; any other year falls to the last branch and yields
     * MRP2018.
     */
    private int mrpOf(int god){
        return god == 2016 ? MRP2016 : god == 2017 ? MRP2017 : MRP2018;
    }


    /**
     * Newer car schedule, chosen by Cars for any code other than "O". Above 1500 each band adds 7
     * per unit of Po past its lower edge. Example: mrp 2405 and Po 1800 give (3·2405 + 7·300)/12 =
     * 9315/12 = 776.25, cut to 776, then multiplied by count.
     */
    private int getSumCarsNewTax(int mrp, int count, int Po, int god){
        if(Po <=1100){
            return (int) (1.0*mrp/12*count);
        }
        else if(Po <=1500){
            // From this band on, the int cast truncates the single-unit amount before it is
            // multiplied by count, unlike the first band where count is inside the cast. With mrp
            // 2405 this band gives 400 per unit (4810/12 = 400.83).
            return (int) (2.0*mrp/12)*count;
        }
        else if(Po <=2000){
            return (int) ((3.0*mrp+7*(Po-1500))/12)*count;
        }
        else if(Po <=2500){
            return (int) ((6.0*mrp+7*(Po-2000))/12)*count;
        }
        else if(Po <=3000){
            return (int) ((9.0*mrp+7*(Po-2500))/12)*count;
        }
        else if(Po <=3200){
            // Above 3000 the coefficients are higher than in getSumCars and split at 3200, 3500,
            // 4000 and 5000.
            return (int) ((35.0*mrp+7*(Po-3000))/12)*count;
        }
        else if(Po <=3500){
            return (int) ((46.0*mrp+7*(Po-3200))/12)*count;
        }
        else if(Po <=4000){
            return (int) ((66.0*mrp+7*(Po-3500))/12)*count;
        }
        else if(Po <=5000){
            return (int) ((130.0*mrp+7*(Po-4000))/12)*count;
        }
        return (int) ((200.0*mrp+7*(Po-5000))/12)*count;
    }

    /**
     * Older car schedule, used by Cars only when code is "O". Up to 3000 its coefficients match
     * getSumCarsNewTax, and above that only two bands (15 and 117 times mrp) remain. Count is
     * inside the cast, so the total is truncated once: mrp 2405, Po 1800 and count 2 give
     * 9315/12·2 = 1552.5, cut to 1552.
     */
    private int getSumCars(int mrp, int count, int Po, int god){
        int p = 0;
        if (Po<=1100){
            p = (int) (((1d*mrp)/12)*count);
        } else if (Po> 1100 && Po<=1500){
            p = (int) (((2d*mrp)/12)*count);
        }else if (Po> 1500 && Po<=2000){
            p = (int) (((3d*mrp + 7*(Po-1500))/12)*count);
        }
        else if (Po> 2000 && Po<=2500){
            p = (int) (((6d*mrp + 7*(Po-2000))/12)*count);
        }
        else if (Po> 2500 && Po<=3000){
            p = (int) (((9d*mrp + 7*(Po-2500))/12)*count);
        }
        else if (Po> 3000 && Po<=4000){
            p = (int) (((15d*mrp + 7*(Po-3000))/12)*count);
        }
        else if (Po> 4000 ){
            p = (int) (((117d*mrp + 7*(Po-4000))/12)*count);
        }
        return p;
    }

    /**
     * The bands up to 5 apply to every year. Above 5, years after 2013 split into 9, 15 and 100
     * times mrp at the edges 10 and 15, while earlier years keep a flat 9 times mrp. Example: mrp
     * 2405, massa 12 and god 2017 give 15·2405/12 = 3006.25 per unit before count and the cast.
     */
    private int getSumTrucks(int mrp, int count, double massa, int god){
        if (massa <= 1){
            return (int) (((3d*mrp)/12)*count);
        } else if (massa>1 && massa<=1.5){
            return  (int) (((5d*mrp)/12)*count);
        }else if(massa >1.5 && massa <=5){
            return (int) (((7d*mrp)/12)*count);
        }else if(god >2013){
            if(massa >5 && massa <=10){
                return (int) (((9d*mrp)/12)*count);
            }else if(massa >10 && massa <=15){
                return (int) (((15d*mrp)/12)*count);
            }else{
                return (int) (((100d*mrp)/12)*count);
            }

        }else{
            return  (int) (((9d*mrp)/12)*count);
        }
    }

    /**
     * massa up to 12 gives 9 times mrp, up to 25 gives 14 times, and above that 20 times, each
     * divided by 12 and multiplied by count.
     */
    private int getSumBuses(int mrp, int count, int massa, int god){
        if (massa <= 12){
            return  (int) (((9d*mrp)/12)*count);
        }else if(massa >12 && massa <=25){
            return (int) (((14d*mrp)/12)*count);
        }else{
            return  (int) (((20d*mrp)/12)*count);
        }

    }

    /**
     * Po up to 55 uses 1 times mrp and anything above uses 10 times, divided by 12 and multiplied
     * by count.
     */
    private int getSumMotocycle(int mrp, int count, int Po, int god){
        if( Po<=55){
            return  (int) (((1d*mrp)/12)*count);
        }else{
            return (int) (((10d*mrp)/12)*count);
        }
    }

    /**
     * Po up to 160 uses 6 times mrp and above it 10 times, divided by 12 and multiplied by count.
     */
    private int getSumBoats(int mrp, int count, int Po, int god){
        if( Po<=160){
            return (int) (((6d*mrp)/12)*count);
        }else{
            return (int) (((10d*mrp)/12)*count);
        }
    }

    /**
     * Only the exact text "O" selects getSumCars. Any other code, including null, goes to
     * getSumCarsNewTax, because equals on the literal returns false for null.
     */
    public int Cars(int Po, int god, int count, String code){
        int mrp = 0;
        switch (god){
            case 2010: mrp = MRP2010;
            break;
            case 2011: mrp = MRP2011;
            break;
            case 2012: mrp = MRP2012;
            break;
            case 2013: mrp = MRP2013;
            break;
            case 2014: mrp = MRP2014;
            break;
            case 2015: mrp = MRP2015;
            break;
            case 2016: mrp = MRP2016;
            break;
            case 2017: mrp = MRP2017;
            break;
            case 2018: mrp = MRP2018;
            break;
            // Years outside 2010–2018 leave mrp at -1, and the schedules still run with that
            // value, so the amount is not drawn from any table year.
            default:mrp = -1;
        }
        if ("O".equals(code)){
            rezult = getSumCars(mrp, count, Po, god);
        }else{
            rezult = getSumCarsNewTax(mrp, count, Po, god);
        }

        return rezult;
    }

    /**
     * The truck bands for years after 2013 are reached for 2014 and 2016–2018.
     */
    public int Trucks(double massa, int god, int count){
        // 2016–2018 share one case and take the base value from mrpOf. The year is passed on as
        // well, because getSumTrucks compares it with 2013.
        int mrp = 0;
        switch (god){
            case 2010: mrp = MRP2010;
                rezult = getSumTrucks(mrp, count, massa, god);
                break;
            case 2011: mrp = MRP2011;
                rezult = getSumTrucks(mrp, count, massa, god);
                break;
            case 2012: mrp = MRP2012;
                rezult = getSumTrucks(mrp, count, massa, god);
                break;
            case 2013: mrp = MRP2013;
                rezult = getSumTrucks(mrp, count, massa, god);
                break;
            case 2014: mrp = MRP2014;
                rezult = getSumTrucks(mrp, count, massa, god);
                break;
            case 2016: case 2017: case 2018: mrp = mrpOf(god);
                rezult = getSumTrucks(mrp, count, massa, god);
                break;

        }

        return rezult;
    }

    /**
     * The written-out amounts for 2010–2014 equal three times that year's constant, from 3·1413 =
     * 4239 to 3·1852 = 5556. For 2016–2018 the same product is computed, e.g. 3·2405 = 7215 for
     * 2018.
     */
    public int Tractor(int god, int count){
        switch (god){
            case 2010: rezult = 4239;
                break;
            case 2011: rezult =  4536;
                break;
            case 2012: rezult =  4854;
                break;
            case 2013: rezult =  5193;
                break;
            case 2014: rezult =  5556;
                break;
            case 2016: case 2017: case 2018: rezult = 3 * mrpOf(god);
                break;


        }




        return rezult;
    }

    public int Buses(int massa, int god, int count){
        int mrp = 0;
        switch (god){
            case 2010: mrp = MRP2010;
                rezult = getSumBuses(mrp, count, massa, god);
                break;
            case 2011: mrp = MRP2011;
                rezult = getSumBuses(mrp, count, massa, god);
                break;
            case 2012: mrp = MRP2012;
                rezult = getSumBuses(mrp, count, massa, god);
                break;
            case 2013: mrp = MRP2013;
                rezult = getSumBuses(mrp, count, massa, god);
                break;
            case 2014: mrp = MRP2014;
                rezult = getSumBuses(mrp, count, massa, god);
                break;
            case 2016: case 2017: case 2018: mrp = mrpOf(god);
                rezult = getSumBuses(mrp, count, massa, god);
                break;

        }

        return rezult;
    }

    public int Motorcycle(int Po, int god, int count){
        int mrp = 0;
        switch (god){
            case 2010: mrp = MRP2010;
                rezult = getSumMotocycle(mrp, count, Po, god);
                break;
            case 2011: mrp = MRP2011;
                rezult = getSumMotocycle(mrp, count, Po, god);
                break;
            case 2012: mrp = MRP2012;
                rezult = getSumMotocycle(mrp, count, Po, god);
                break;
            case 2013: mrp = MRP2013;
                rezult = getSumMotocycle(mrp, count, Po, god);
                break;
            case 2014: mrp = MRP2014;
                rezult = getSumMotocycle(mrp, count, Po, god);
                break;
            case 2016: case 2017: case 2018: mrp = mrpOf(god);
                rezult = getSumMotocycle(mrp, count, Po, god);
                break;

        }

        return rezult;
    }

    public int Boats(int Po, int god, int count){
        int mrp = 0;
        switch (god){
            case 2010: mrp = MRP2010;
                rezult = getSumBoats(mrp, count, Po, god);
                break;
            case 2011: mrp = MRP2011;
                rezult = getSumBoats(mrp, count, Po, god);
                break;
            case 2012: mrp = MRP2012;
                rezult = getSumBoats(mrp, count, Po, god);
                break;
            case 2013: mrp = MRP2013;
                rezult = getSumBoats(mrp, count, Po, god);
                break;
            case 2014: mrp = MRP2014;
                rezult = getSumBoats(mrp, count, Po, god);
                break;
            case 2016: case 2017: case 2018: mrp = mrpOf(god);
                rezult = getSumBoats(mrp, count, Po, god);
                break;

        }

        return rezult;
    }



    /**
     * The hard-coded rates are 4% of that year's constant, from 0.04·1413 = 56.52 to 0.04·1852 =
     * 74.08. For 2018 the computed rate is 2405·4/100.0 = 96.2, so time 100 gives 100·96.2/12 =
     * 801.67, cut to 801 before it is multiplied by count.
     */
    public int Airplains(int time, int god, int count){
        switch (god){
            case 2010: rezult =(int) (time*56.52/12)*count;
                break;
            case 2011: rezult = (int) (time*60.48/12)*count;
                break;
            case 2012: rezult =  (int) (time*64.72/12)*count;
                break;
            case 2013: rezult =  (int) (time*69.24/12)*count;
                break;
            case 2014: rezult =  (int) (time*74.08/12)*count;
                break;
            // mrpOf(god)*4 stays an exact int, and the division by 100.0 moves the arithmetic to
            // double.
            case 2016: case 2017: case 2018: rezult = (int) (time*(mrpOf(god)*4/100.0)/12)*count;
                break;


        }

        return rezult;
    }

    /**
     * Same pattern at 1% of the year's constant (14.13 = 1413/100). For 2017, time 120 gives
     * 120·22.69/12 = 226.9, cut to 226, then multiplied by count.
     */
    public int Train(int time, int god, int count){
        switch (god){
            case 2010: rezult =(int) (time*14.13/12)*count;
                break;
            case 2011: rezult = (int) (time*15.12/12)*count;
                break;
            case 2012: rezult =  (int) (time*16.18/12)*count;
                break;
            case 2013: rezult =  (int) (time*17.31/12)*count;
                break;
            case 2014: rezult =  (int) (time*18.52/12)*count;
                break;
            case 2016: case 2017: case 2018: rezult = (int) (time*(mrpOf(god)/100.0)/12)*count;
                break;


        }

        return rezult;
    }


}
