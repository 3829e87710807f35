// Stand-in for the China Mobile game-base billing SDK (PAY_TYPE 8).
// Like every billing stand-in, it answers each payment unpaid.
package com.raldador.race.pay;

public class CMPay extends A5Pay implements PayInterface {
}
