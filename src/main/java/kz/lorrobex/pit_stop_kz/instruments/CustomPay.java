/*
 * Computes import customs charges for a car from its price, engine volume, age and fuel code,
 * returning a CustomsPrices with duty, excise, VAT, registration fee and total. getPaySum picks
 * one of three tariffs by age. The new and middle tariffs charge a percentage of the price, raised
 * to a per-unit engine-volume minimum, while the old tariff charges only by engine volume. All
 * three then share the same excise, VAT and rounding steps, and the latest result is also kept in
 * a field.
 */
package kz.lorrobex.pit_stop_kz.instruments;

public class CustomPay
{
    /**
     * Holds the result of the most recent getPaySum call and is overwritten on each call.
     */
    private CustomsPrices rezult;

    /**
     * Under-three-year tariff: duty starts at 30% of the price and is raised to the engine-band
     * minimum when lower. Example with price 10000, engine 2000 and fuel "P": 30% gives 3000, and
     * the 1800–3000 band minimum is 2000 × 2.15 = 4300, so duty is 4300. There is no excise, VAT
     * is (4300 + 0 + 50 + 10000) / 100 × 12 = 1722, and the total is 4300 + 0 + 50 + 1722 = 6072.
     */
    private CustomsPrices NewCar(int AutoPrice, int AutoEngineValue, String AutoTypeFuel)
    {
        CustomsPrices cp = new CustomsPrices();

        double tmp = 0;

        // Fuel code "P" uses five engine bands. Any other code, including null, takes the
        // three-band else branch, because the literal-first equals does not throw.
        if ("P".equals(AutoTypeFuel))
        {
            // Dividing by 100.0 keeps the percentage in floating point; integer division by 100
            // would drop the price's last two digits first.
            tmp = (AutoPrice / 100.0) * 30;

            // The bands are disjoint, so at most one condition can hold. The minimum replaces the
            // percentage only when the percentage is below it, making duty the larger of the two.
            if (AutoEngineValue <= 1000 && tmp < AutoEngineValue * 1.2)
                tmp = AutoEngineValue * 1.2;
            else if (AutoEngineValue > 1000 && AutoEngineValue <= 1500 && tmp < AutoEngineValue * 1.45)
                tmp = AutoEngineValue * 1.45;
            else if (AutoEngineValue > 1500 && AutoEngineValue <= 1800 && tmp < AutoEngineValue * 1.5)
                tmp = AutoEngineValue * 1.5;
            else if (AutoEngineValue > 1800 && AutoEngineValue <= 3000 && tmp < AutoEngineValue * 2.15)
                tmp = AutoEngineValue * 2.15;
            else if (AutoEngineValue > 3000 && tmp < AutoEngineValue * 2.8)
                tmp = AutoEngineValue * 2.8;
        } else
        {
            tmp = (AutoPrice / 100.0) * 30;

            if (AutoEngineValue <= 1500 && tmp < AutoEngineValue * 1.45)
                tmp = AutoEngineValue * 1.45;
            else if (AutoEngineValue > 1500 && AutoEngineValue <= 2500 && tmp < AutoEngineValue * 2.15)
                tmp = AutoEngineValue * 2.15;
            else if (AutoEngineValue > 2500 && tmp < AutoEngineValue * 2.8)
                tmp = AutoEngineValue * 2.8;
        }

        // Excise applies only above 3000: it is 10% of the duty, but at least 0.5 per unit of
        // engine volume. For engine 3500 with duty 9800, 10% is 980, which is below 3500 × 0.5 =
        // 1750, so excise is 1750.
        double Excise = 0;
        if (AutoEngineValue > 3000)
        {
            Excise = tmp / 100 * 10;
            double temp_val = (AutoEngineValue * 0.5);
            if (Excise < temp_val) Excise = temp_val;
        }

        // VAT is 12% of the sum of duty, excise, registration fee and price, taken before duty and
        // excise are rounded.
        double Vat = tmp + Excise;
        Vat += cp.getRegistation();
        Vat += AutoPrice;
        Vat = (Vat / 100) * 12;

        // Each part is rounded on its own before the total is formed, so the total equals the sum
        // of the shown parts.
        cp.setDuty((int) Math.round(tmp));
        cp.setExcise((int) Math.round(Excise));
        cp.setVat((int) Math.round(Vat));

        cp.setCustomsDuty(
                cp.getDuty() +
                        cp.getExcise() +
                        cp.getRegistation() +
                        cp.getVat()
        );

        return cp;
    }

    /**
     * Three-to-five-year tariff: this matches the under-three tariff, except that duty starts at
     * 35% of the price.
     */
    private CustomsPrices MiddleCar(int AutoPrice, int AutoEngineValue, String AutoTypeFuel)
    {
        CustomsPrices cp = new CustomsPrices();

        double tmp = 0;

        if ("P".equals(AutoTypeFuel))
        {
            tmp = (AutoPrice / 100.0) * 35;

            if (AutoEngineValue <= 1000 && tmp < AutoEngineValue * 1.2)
                tmp = AutoEngineValue * 1.2;
            else if (AutoEngineValue > 1000 && AutoEngineValue <= 1500 && tmp < AutoEngineValue * 1.45)
                tmp = AutoEngineValue * 1.45;
            else if (AutoEngineValue > 1500 && AutoEngineValue <= 1800 && tmp < AutoEngineValue * 1.5)
                tmp = AutoEngineValue * 1.5;
            else if (AutoEngineValue > 1800 && AutoEngineValue <= 3000 && tmp < AutoEngineValue * 2.15)
                tmp = AutoEngineValue * 2.15;
            else if (AutoEngineValue > 3000 && tmp < AutoEngineValue * 2.8)
                tmp = AutoEngineValue * 2.8;
        } else
        {
            tmp = (AutoPrice / 100.0) * 35;

            if (AutoEngineValue <= 1500 && tmp < AutoEngineValue * 1.45)
                tmp = AutoEngineValue * 1.45;
            else if (AutoEngineValue > 1500 && AutoEngineValue <= 2500 && tmp < AutoEngineValue * 2.15)
                tmp = AutoEngineValue * 2.15;
            else if (AutoEngineValue > 2500 && tmp < AutoEngineValue * 2.8)
                tmp = AutoEngineValue * 2.8;

        }

        double Excise = 0;
        if (AutoEngineValue > 3000)
        {
            Excise = tmp / 100 * 10;
            double temp_val = (AutoEngineValue * 0.5);
            if (Excise < temp_val) Excise = temp_val;
        }

        double Vat = tmp + Excise;
        Vat += cp.getRegistation();
        Vat += AutoPrice;
        Vat = (Vat / 100) * 12;

        cp.setDuty((int) Math.round(tmp));
        cp.setExcise((int) Math.round(Excise));
        cp.setVat((int) Math.round(Vat));

        cp.setCustomsDuty(
                cp.getDuty() +
                        cp.getExcise() +
                        cp.getRegistation() +
                        cp.getVat()
        );

        return cp;
    }

    /**
     * Over-five-year tariff: duty is engine volume times a band rate, with no price percentage, so
     * the price enters only the VAT. Example with engine 2000, fuel "P" and price 5000: duty is
     * 2000 × 4.0 = 8000, VAT is (8000 + 5000 + 50) / 100 × 12 = 1566, and the total is 9616.
     */
    private CustomsPrices OldCar(int AutoPrice, int AutoEngineValue, String AutoTypeFuel)
    {
        CustomsPrices cp = new CustomsPrices();

        double tmp = 0;
        double Excise = 0;
        double temp_val = 0;

        if ("P".equals(AutoTypeFuel))
        {
            if (AutoEngineValue <= 1000)
            {
                tmp = AutoEngineValue * 2.5;
                if (AutoEngineValue > 3000)
                {
                    Excise = tmp / 100 * 10;
                    temp_val = (AutoEngineValue * 0.5);
                    if (Excise < temp_val)
                        Excise = temp_val;
                }

            } else if (AutoEngineValue > 1000 && AutoEngineValue <= 1500)
            {
                tmp = AutoEngineValue * 2.7;
                if (AutoEngineValue > 3000)
                {
                    Excise = tmp / 100 * 10;
                    temp_val = (AutoEngineValue * 0.5);
                    if (Excise < temp_val)
                        Excise = temp_val;
                }

            } else if (AutoEngineValue > 1500 && AutoEngineValue <= 1800)
            {
                tmp = AutoEngineValue * 2.9;
                if (AutoEngineValue > 3000)
                {
                    Excise = tmp / 100 * 10;
                    temp_val = (AutoEngineValue * 0.5);
                    if (Excise < temp_val)
                        Excise = temp_val;
                }

            } else if (AutoEngineValue > 1800 && AutoEngineValue <= 3000)
            {
                tmp = AutoEngineValue * 4.0;
                if (AutoEngineValue > 3000)
                {
                    Excise = tmp / 100 * 10;
                    temp_val = (AutoEngineValue * 0.5);
                    if (Excise < temp_val)
                        Excise = temp_val;
                }

            } else
            {
                // For fuel "P" this band takes every engine above 3000, so the excise rule here is
                // the one that takes effect for large engines.
                tmp = AutoEngineValue * 5.8;
                if (AutoEngineValue > 3000)
                {
                    Excise = tmp / 100 * 10;
                    temp_val = (AutoEngineValue * 0.5);
                    if (Excise < temp_val)
                        Excise = temp_val;
                }
            }

        } else
        {
            if (AutoEngineValue <= 1500)
            {
                tmp = AutoEngineValue * 2.7;

                if (AutoEngineValue > 3000)
                {
                    Excise = tmp / 100 * 10;
                    temp_val = (AutoEngineValue * 0.5);
                    if (Excise < temp_val)
                        Excise = temp_val;

                }

            } else if (AutoEngineValue > 1500 && AutoEngineValue <= 2500)
            {
                tmp = AutoEngineValue * 4.0;
                if (AutoEngineValue > 3000)
                {
                    Excise = tmp / 100 * 10;
                    temp_val = (AutoEngineValue * 0.5);
                    if (Excise < temp_val)
                        Excise = temp_val;

                }
            } else
            {
                // For other fuels this band starts above 2500, so the 5.8 rate applies from 2501,
                // while excise still starts only above 3000.
                tmp = AutoEngineValue * 5.8;
                if (AutoEngineValue > 3000)
                {
                    Excise = tmp / 100 * 10;
                    temp_val = (AutoEngineValue * 0.5);
                    if (Excise < temp_val)
                        Excise = temp_val;

                }
            }
        }

        double Vat = tmp + Excise;
        Vat += AutoPrice;
        Vat += cp.getRegistation();
        Vat = (Vat / 100) * 12;

        cp.setDuty((int) Math.round(tmp));
        cp.setExcise((int) Math.round(Excise));
        cp.setVat((int) Math.round(Vat));

        cp.setCustomsDuty(
                cp.getDuty() +
                        cp.getExcise() +
                        cp.getRegistation() +
                        cp.getVat()
        );

        return cp;
    }

    /**
     * Dispatches by age in years: below 3 uses NewCar, 3 to 5 inclusive uses MiddleCar, and above
     * 5 uses OldCar, so negative ages count as new. Price and charges stay in one unit, with no
     * currency conversion here.
     */
    public CustomsPrices getPaySum(int AutoPrice, int AutoEngineValue, int AutoAge, double CurUSD_LOCAL, double CurEUR_LOCAL, String AutoTypeFuel)
    {
        if (AutoAge < 3)
            rezult = NewCar(AutoPrice, AutoEngineValue, AutoTypeFuel);
        else if (AutoAge >= 3 && AutoAge <= 5)
            rezult = MiddleCar(AutoPrice, AutoEngineValue, AutoTypeFuel);
        else
            rezult = OldCar(AutoPrice, AutoEngineValue, AutoTypeFuel);

        return rezult;
    }

}
