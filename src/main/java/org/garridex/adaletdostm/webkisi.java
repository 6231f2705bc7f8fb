package org.garridex.adaletdostm;

// webkisi1 ile aynı ekran: arama, kullanicilar, tasraara ve tasrarehber buradan açar
public class webkisi extends webkisi1 {}
