-- Seed data of the backend stand-in: the members.
CREATE TABLE uye(uyeno VARCHAR PRIMARY KEY, sifre VARCHAR, adi VARCHAR, soyadi VARCHAR, meslek VARCHAR, tel VARCHAR,
  adres VARCHAR, eposta VARCHAR, dogumtarihi VARCHAR, ilceno VARCHAR, ilceadi VARCHAR, ilkod VARCHAR, iladi VARCHAR,
  resim VARCHAR, tarih VARCHAR, adliyeiktey VARCHAR DEFAULT '0');
CREATE TABLE resimler(ad VARCHAR PRIMARY KEY, veri BLOB);
INSERT INTO uye VALUES
 ('1001', 'adalet1', 'Ahmet', 'Yılmaz', 'Hakim', '05321112233', 'Adliye Sarayı Sıhhiye', 'ahmet@ornek.example', '1975.3.5', '601', 'Ankara', '6', 'Ankara', '1001.jpg', '2026.12.01 10:00', '0'),
 ('1002', 'hukuk22', 'Ayşe', 'Demir', 'Avukat', '05334445566', 'Kızılay Ankara', 'ayse@ornek.example', '1980.11.20', '601', 'Ankara', '6', 'Ankara', '1002.jpg', '2026.12.02 11:30', '0'),
 ('1003', 'savci33', 'Mehmet', 'Kaya', 'C.Savcısı', '05357778899', 'Bakırköy Adliyesi', 'mehmet@ornek.example', '1970.7.14', '3401', 'Bakırköy', '34', 'İstanbul', '1003.jpg', '2026.11.28 09:15', '1');
