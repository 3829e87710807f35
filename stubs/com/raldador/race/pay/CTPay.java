// Stand-in for the China Telecom billing SDK (PAY_TYPE 4).
// Like every billing stand-in, it answers each payment unpaid.
package com.raldador.race.pay;

public class CTPay extends A5Pay implements PayInterface {
}
