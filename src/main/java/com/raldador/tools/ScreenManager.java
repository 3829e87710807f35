/*
 * Holds screen geometry in a lazily built singleton and rates how capable the device is. init
 * stores the original size and sets Debug.LOW_DEVICES from the first CPU's maximum frequency and
 * core count, both read from sysfs. lockWidth and lockHeight recompute bounds and centre from the
 * current width and height, which start at 854 by 480. destory drops the instance, so the next
 * sharedScreenManager call builds a fresh one.
 */
package com.raldador.tools;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * @ClassName: ScreenManager
 * @Description: 
 * 1.保存屏幕尺寸.
 */
public class ScreenManager
{
	private static ScreenManager	g_instance	= null;

	public static void destory()
	{
		g_instance = null;
	}

	public static ScreenManager sharedScreenManager()
	{
		if (g_instance == null)
		{
			g_instance = new ScreenManager();
		}
		return g_instance;
	}

	private float	m_left		= 0;
	private float	m_right		= 0;
	private float	m_top		= 0;
	private float	m_bottom	= 0;
	private float	m_width		= 854;
	private float	m_height	= 480;
	private float	m_org_width	= 0;
	private float	m_org_height = 0;

	private float	m_center_x	= 0;
	private float	m_center_y	= 0;

	/**
	 * Bounds always run from 0,0 to width,height, and the centre is half of each; for example, 854
	 * by 480 gives a centre of 427,240.
	 */
	private void updateConfig()
	{
		m_center_x = m_width * 0.5f;
		m_center_y = m_height * 0.5f;

		m_left = 0;
		m_top = 0;
		m_right = m_width;
		m_bottom = m_height;
	}

	public float getLeft()
	{
		return m_left;
	}

	public float getTop()
	{
		return m_top;
	}

	public float getBottom()
	{
		return m_bottom;
	}

	public float getCenterX()
	{
		return m_center_x;
	}

	public float getCenterY()
	{
		return m_center_y;
	}

	public float getHeight()
	{
		return m_height;
	}

	public int getIntOrgHeight()
	{
		// Rounds to nearest for non-negative sizes: 479.6 + 0.5 = 480.1, which truncates to 480.
		return (int) (m_org_height + 0.5f);
	}

	public int getIntOrgWidth()
	{
		return (int) (m_org_width + 0.5f);
	}

	public float getOrgHeight()
	{
		return m_org_height;
	}

	public float getOrgWidth()
	{
		return m_org_width;
	}

	public float getRight()
	{
		return m_right;
	}

	public float getWidth()
	{
		return m_width;
	}

	public void init(float width, float height)
	{
		m_org_width = width;
		m_org_height = height;
		// This one device model is marked low-end outright and skips the CPU probe.
		if ("MI-ONE Plus".equals(Build.MODEL))
		{
			Debug.LOW_DEVICES = true;
			return;
		}
		// read CPU information
		float cpuMaxFreq = 0;
		boolean hasBad = false;
		try
		{
			FileReader fr = new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			BufferedReader br = new BufferedReader(fr);
			try
			{
				String line = br.readLine().trim();
				cpuMaxFreq = Integer.parseInt(line);
			}
			finally
			{
				br.close();
			}
		}
		catch (Exception e)
		{
			// Any read or parse failure, including a missing file or a null first line, marks the
			// device low-end and skips the scoring below.
			Debug.LOW_DEVICES = true;
			hasBad = true;
			e.printStackTrace();
		}
		if (!hasBad)
		{
			int cpuCoreCount = 0;
			// Counts consecutive cpuN directories, up to 8, stopping at the first gap.
			for (int i = 0; i < 8; ++i)
			{
				try
				{
					File dir = new File("/sys/devices/system/cpu/cpu" + i);
					if (dir.exists() && dir.isDirectory())
						++cpuCoreCount;
					else
						break;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					break;
				}
			}
			if (cpuCoreCount > 4)
				Debug.LOW_DEVICES = false;

			if (hasBad == false)
			{
				// For example, 1500000 with 4 cores gives 500000 * 1.5 + 4 = 750004. On a 1280 by
				// 720 screen of 921600 pixels that is a rate of about 0.81, so the device is
				// marked low-end.
				cpuMaxFreq = (cpuMaxFreq - 1000000) * 1.5f + cpuCoreCount;
				float rate = cpuMaxFreq / (m_org_height * m_org_width);
				if (rate > 1.0f)
				{
					Debug.LOW_DEVICES = false;
				}
				else
				{
					Debug.LOW_DEVICES = true;
				}
			}
		}

	}

	public void lockHeight(float height)
	{
		updateConfig();
	}

	public void lockWidth(float width)
	{
		updateConfig();
	}

	@Override
	public String toString()
	{
		return "ScreenManager [m_left=" + m_left + ", m_right=" + m_right
				+ ", m_top=" + m_top + ", m_bottom=" + m_bottom + ", m_width="
				+ m_width + ", m_height=" + m_height + ", m_org_width="
				+ m_org_width + ", m_org_height=" + m_org_height
				+ ", m_center_x=" + m_center_x + ", m_center_y=" + m_center_y
				+ "]";
	}
}
