// Stand-in for the China Unicom billing SDK (PAY_TYPE 2).
// Like every billing stand-in, it answers each payment unpaid.
package com.raldador.race.pay;

public class CUPay extends A5Pay implements PayInterface {
}
