// Stand-in for the China Mobile MM billing SDK (PAY_TYPE 1).
// Like every billing stand-in, it answers each payment unpaid.
package com.raldador.race.pay;

public class MMPay extends A5Pay implements PayInterface {
}
