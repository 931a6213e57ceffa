/*
 * Checks that a day-month date string is a real calendar date, returning false instead of
 * throwing. With bilancio false the string must be DDMMYYYY or DDMMYY, the year at least 1870, and
 * February follows the leap-year rule; with bilancio true only DDMM is read and February allows
 * 29.
 */
package zallavo.aa5.ausilio;

public class U1DateSogei
{
    public static boolean controlloData(String data, boolean bilancio)
    {
        int intAnno = 0;
        String strAnno = "";
        try
        {
            if (!bilancio)
            {
                // Taken before the length test: under four characters substring throws and the
                // catch returns false, while four or five characters fail the length test instead.
                strAnno = data.substring(4, data.length());
                if (data.length() != 8 && data.length() != 6)
                {
                    return false;
                }
                else
                {
                    if (data.length() == 6)
                    {
                        // A two-digit year is always read as 19xx, so "010105" means 1905, not
                        // 2005.
                        strAnno = "19" + strAnno;
                    }
                }
                // Years below 1870 fail, for example "01011869"; a year with non-digits throws and
                // ends in the catch.
                if (Integer.parseInt(strAnno) < 1870)
                {
                    return false;
                }
                else
                {
                    intAnno = Integer.parseInt(strAnno);
                }
            }

            // With bilancio true nothing has checked the length: at least four characters are
            // needed and any after the fourth are ignored.
            String strMese = data.substring(2, 4);
            String strGiorno = data.substring(0, 2);

            int intMese = Integer.parseInt(strMese);
            int intGiorno = Integer.parseInt(strGiorno);

            if (intMese > 12 || intGiorno > 31 || intMese < 1 || intGiorno < 1)
            {
                return false;
            }
            switch (intMese)
            {
                case 2:
                {
                    if (!bilancio)
                    {
                        boolean bisestile = false;
                        // Gregorian rule: divisible by 4 and not by 100 unless also by 400, so
                        // "29021900" fails and "29022000" passes.
                        if (intAnno%4 == 0)
                        {
                            if (intAnno%100 == 0)
                            {
                                if (intAnno%400 == 0)
                                {
                                    bisestile = true;
                                }
                            }
                            else
                            {
                                bisestile = true;
                            }
                        };
                        if ((bisestile == true && intGiorno > 29) || (bisestile == false && intGiorno > 28))
                        {
                            return false;
                        }
                    }
                    else
                    {
                        // Without a year, 29 February is always accepted.
                        if (intGiorno > 29)
                        {
                            return false;
                        }
                    }
                    break;
                }
                // Thirty-day months; the other months keep the general limit of 31 checked above.
                case 4:
                {
                    if (intGiorno > 30)
                    {
                        return false;
                    }
                    break;
                }
                case 6:
                {
                    if (intGiorno > 30)
                    {
                        return false;
                    }
                    break;
                }
                case 9:
                {
                    if (intGiorno > 30)
                    {
                        return false;
                    }
                    break;
                }
                case 11:
                {
                    if (intGiorno > 30)
                    {
                        return false;
                    }
                    break;
                }
            }
        }
        catch(Exception e)
        {
            // Null data, a non-digit day or month, or too short a string all end here as false.
            return false;
        }
        return true;
    }
}
