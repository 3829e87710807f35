// Stand-in for the no-charge adapter (PAY_TYPE 0, 16 and unknown types).
// Like every billing stand-in, it answers each payment unpaid: it grants nothing.
package com.raldador.race.pay;

public class FreePay extends A5Pay implements PayInterface {
}
