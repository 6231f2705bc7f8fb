-- Seed data of the backend stand-in for the notifications: a member with no picture on the site.
INSERT INTO uye VALUES
 ('1801', 'bildirim8', 'Selin', 'Arslan', 'Avukat', '05301112288', 'Çankaya Ankara', 'selin@ornek.example', '1985.6.15', '601', 'Ankara', '6', 'Ankara', NULL, '2026.12.05 08:00', '0');
